// Stand-in for Kalle 0.x's Response: status code, headers and body of an HTTP response.
package com.yanzhenjie.kalle;

import okhttp3.Headers;

public final class Response {

    private final int code;
    private final Headers headers;
    private final ResponseBody body;

    public Response(int code, Headers headers, ResponseBody body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public int code() { return code; }
    public Headers headers() { return headers; }
    public ResponseBody body() { return body; }
}
