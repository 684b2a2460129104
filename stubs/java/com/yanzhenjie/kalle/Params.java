// Stand-in for com.yanzhenjie.kalle.Params (Kalle HTTP client 0.x): an ordered list of key/value parameters.
package com.yanzhenjie.kalle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Params {

    public static Builder newBuilder() {
        return new Builder();
    }

    private final List<String[]> mPairs;

    private Params(Builder builder) {
        this.mPairs = Collections.unmodifiableList(new ArrayList<>(builder.mPairs));
    }

    /** "k1=v1&k2=v2" with keys and values URL-encoded in the given charset. */
    String encode(String charset) {
        StringBuilder sb = new StringBuilder();
        for (String[] pair : mPairs) {
            if (sb.length() > 0) sb.append('&');
            sb.append(encode(pair[0], charset)).append('=').append(encode(pair[1], charset));
        }
        return sb.toString();
    }

    private static String encode(String s, String charset) {
        if (s == null) return "";
        try {
            return URLEncoder.encode(s, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return encode("UTF-8");
    }

    public static final class Builder {
        private final List<String[]> mPairs = new ArrayList<>();

        private Builder() {
        }

        public Builder add(String key, String value) {
            mPairs.add(new String[]{key, value});
            return this;
        }

        public Params build() {
            return new Params(this);
        }
    }
}
