// Stand-in for Kalle 0.x's Params: URL-encoded key/value parameters.
package com.yanzhenjie.kalle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class Params {

    private final String encoded;

    private Params(String encoded) { this.encoded = encoded; }
    public static Builder newBuilder() { return new Builder(); }
    /** "k1=v1&k2=v2" */
    @Override
    public String toString() { return encoded; }

    public static final class Builder {
        private final StringBuilder sb = new StringBuilder();

        public Builder add(String key, String value) {
            try {
                sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public Params build() { return new Params(sb.toString()); }
    }
}
