// Stand-in for com.yanzhenjie.kalle.Response (Kalle HTTP client 0.x): status code, headers and body of an HTTP response.
package com.yanzhenjie.kalle;

public final class Response {

    private final int mCode;
    private final Headers mHeaders;
    private final ResponseBody mBody;

    public Response(int code, Headers headers, ResponseBody body) {
        this.mCode = code;
        this.mHeaders = headers == null ? new Headers() : headers;
        this.mBody = body;
    }

    public int code() {
        return mCode;
    }

    public Headers headers() {
        return mHeaders;
    }

    public ResponseBody body() {
        return mBody;
    }
}
