// Stand-in for com.yanzhenjie.kalle Interceptor/Chain (Kalle HTTP client 0.x): hooks run around each request.
package com.yanzhenjie.kalle;

import java.io.IOException;

public interface Interceptor {

    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        /** Runs the remaining interceptors and then the HTTP exchange for the given request. */
        Response proceed(Request request) throws IOException;
    }
}
