// Stand-in for com.yanzhenjie.kalle.Request (Kalle HTTP client 0.x): what an Interceptor.Chain carries to the connection.
package com.yanzhenjie.kalle;

public final class Request {

    private final RequestMethod mMethod;
    private final Url mUrl;
    private final Headers mHeaders;
    private final RequestBody mBody;
    private final Object mTag;

    /** headers may be null (empty); body is null for GET/HEAD and ignored for them. */
    public Request(RequestMethod method, Url url, Headers headers, RequestBody body, Object tag) {
        this.mMethod = method;
        this.mUrl = url;
        this.mHeaders = headers == null ? new Headers() : headers;
        this.mBody = body;
        this.mTag = tag;
    }

    public RequestMethod method() {
        return mMethod;
    }

    public Url url() {
        return mUrl;
    }

    public Headers headers() {
        return mHeaders;
    }

    public RequestBody body() {
        return mBody;
    }

    public Object tag() {
        return mTag;
    }
}
