// Stand-in for Kalle 0.x's OkHttpConnectFactory: the connections are made by OkHttp 3.
package com.yanzhenjie.kalle;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class OkHttpConnectFactory {

    public static OkHttpConnectFactory newBuilder() { return new OkHttpConnectFactory(); }
    public OkHttpConnectFactory build() { return this; }

    OkHttpClient client(long connectMillis, long readMillis) {
        return new OkHttpClient.Builder().connectTimeout(connectMillis, TimeUnit.MILLISECONDS)
                .readTimeout(readMillis, TimeUnit.MILLISECONDS).writeTimeout(readMillis, TimeUnit.MILLISECONDS).build();
    }
}
