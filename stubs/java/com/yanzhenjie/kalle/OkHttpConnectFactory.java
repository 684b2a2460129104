// Stand-in for com.yanzhenjie.kalle.OkHttpConnectFactory (Kalle HTTP client 0.x): the connections are made by OkHttp 3.
package com.yanzhenjie.kalle;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class OkHttpConnectFactory {

    public static Builder newBuilder() {
        return new Builder();
    }

    private OkHttpClient mBase;

    private OkHttpConnectFactory() {
    }

    /** A client with the given timeouts that shares one connection pool and dispatcher per factory. */
    synchronized OkHttpClient client(long connectMillis, long readMillis) {
        if (mBase == null) mBase = new OkHttpClient();
        return mBase.newBuilder()
                .connectTimeout(connectMillis, TimeUnit.MILLISECONDS)
                .readTimeout(readMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(readMillis, TimeUnit.MILLISECONDS)
                .build();
    }

    public static final class Builder {
        private Builder() {
        }

        public OkHttpConnectFactory build() {
            return new OkHttpConnectFactory();
        }
    }
}
