// Stand-in for com.yanzhenjie.kalle.Url (Kalle HTTP client 0.x): a request URL with query parameters appended.
package com.yanzhenjie.kalle;

public final class Url {

    /** The string is not validated here; a malformed URL fails at perform() with URLError. */
    public static Builder newBuilder(String url) {
        return new Builder(url);
    }

    private final String mUrl;

    private Url(String url) {
        this.mUrl = url;
    }

    @Override
    public String toString() {
        return mUrl;
    }

    public static final class Builder {
        private final String mBase;
        private final StringBuilder mQuery = new StringBuilder();

        private Builder(String url) {
            this.mBase = url == null ? "" : url;
        }

        public Builder addQuery(Params params) {
            String encoded = params == null ? "" : params.encode("UTF-8");
            if (encoded.length() > 0) {
                if (mQuery.length() > 0) mQuery.append('&');
                mQuery.append(encoded);
            }
            return this;
        }

        public Url build() {
            if (mQuery.length() == 0) return new Url(mBase);
            String base = mBase;
            String fragment = "";
            int hash = base.indexOf('#');
            if (hash >= 0) {
                fragment = base.substring(hash);
                base = base.substring(0, hash);
            }
            char sep = base.indexOf('?') < 0 ? '?' : (base.endsWith("?") || base.endsWith("&") ? 0 : '&');
            StringBuilder sb = new StringBuilder(base);
            if (sep != 0) sb.append(sep);
            return new Url(sb.append(mQuery).append(fragment).toString());
        }
    }
}
