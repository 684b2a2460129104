// Stand-in for Kalle 0.x's Url: a request URL with query parameters appended; its own builder.
package com.yanzhenjie.kalle;

public final class Url {

    private String url;

    private Url(String url) { this.url = url; }
    /** Checked at perform(): URLError if malformed. */
    public static Url newBuilder(String url) { return new Url(url); }

    public Url addQuery(Params params) {
        String query = params.toString();
        if (!query.isEmpty()) url += (url.contains("?") ? "&" : "?") + query;
        return this;
    }

    public Url build() { return this; }
    @Override
    public String toString() { return url; }
}
