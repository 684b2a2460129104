// Kalle interceptor that logs each request (method, url, headers) and its response code when enabled.
package com.ralvato.tianqiforecast.api;

import com.ralvato.tianqiforecast.utils.Logger;
import com.yanzhenjie.kalle.Interceptor;
import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.Response;

import java.io.IOException;

public class LoggerInterceptor implements Interceptor {

    private final String tag;
    private final boolean enable;

    public LoggerInterceptor(String tag, boolean enable) {
        this.tag = tag;
        this.enable = enable;
    }

    /** Always proceeds with the unchanged request; logs only when enabled. */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (enable) {
            Logger.d(tag, "request: " + request.method() + " " + request.url());
            Logger.d(tag, "request headers: " + request.headers());
        }
        Response response = chain.proceed(request);
        if (enable) {
            Logger.d(tag, "response code: " + response.code() + " for " + request.url());
        }
        return response;
    }
}
