// Stand-in for Kalle 0.x's Interceptor: hooks run around each request.
package com.yanzhenjie.kalle;

import java.io.IOException;

public interface Interceptor {

    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
