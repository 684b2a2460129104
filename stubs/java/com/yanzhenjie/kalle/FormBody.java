// Stand-in for Kalle 0.x's FormBody: an application/x-www-form-urlencoded body.
package com.yanzhenjie.kalle;

public final class FormBody extends StringBody {

    /**
     * Kalle's FormBody is multipart/form-data; this one sends params url-encoded.
     */
    private FormBody(String form) { super(form, Kalle.getConfig().getCharset(), "application/x-www-form-urlencoded"); }
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final Params.Builder params = Params.newBuilder();

        public Builder param(String key, String value) { params.add(key, value); return this; }
        public FormBody build() { return new FormBody(params.build().toString()); }
    }
}
