// Stand-in for Kalle 0.x's Request: what an Interceptor.Chain carries.
package com.yanzhenjie.kalle;

import okhttp3.Headers;

public final class Request {

    private final RequestMethod method;
    private final Url url;
    private final Headers headers;
    private final RequestBody body;

    Request(RequestMethod method, Url url, Headers headers, RequestBody body) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public RequestMethod method() { return method; }
    public Url url() { return url; }
    public Headers headers() { return headers; }
    /** Not sent for GET. */
    public RequestBody body() { return body; }
}
