// Stand-in for Kalle 0.x's KalleConfig: timeouts, network check, interceptors, converter; its own builder.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.simple.Converter;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class KalleConfig {

    final List<Interceptor> interceptors = new ArrayList<>();
    BroadcastNetwork network;
    Converter converter;
    /**
     * Kalle's default connect factory uses URLConnection; this one defaults to OkHttp.
     */
    private OkHttpConnectFactory factory = OkHttpConnectFactory.newBuilder();
    private long connect = 10_000, read = 10_000;
    private OkHttpClient client;

    public static KalleConfig newBuilder() { return new KalleConfig(); }
    public KalleConfig connectFactory(OkHttpConnectFactory factory) { this.factory = factory; return this; }
    public KalleConfig connectionTimeout(int timeout, TimeUnit unit) { connect = unit.toMillis(timeout); return this; }
    public KalleConfig readTimeout(int timeout, TimeUnit unit) { read = unit.toMillis(timeout); return this; }
    public KalleConfig network(BroadcastNetwork network) { this.network = network; return this; }
    /** Interceptors run in the order added, the first one outermost. */
    public KalleConfig addInterceptor(Interceptor interceptor) { interceptors.add(interceptor); return this; }
    public KalleConfig converter(Converter converter) { this.converter = converter; return this; }
    public KalleConfig build() { return this; }
    /**
     * Fixed to UTF-8 here; Kalle's builder can set another charset, with UTF-8 as its default.
     */
    public Charset getCharset() { return StandardCharsets.UTF_8; }
    synchronized OkHttpClient client() { if (client == null) client = factory.client(connect, read); return client; }
}
