// Stand-in for com.yanzhenjie.kalle.KalleConfig (Kalle HTTP client 0.x): global timeouts, network check, interceptors and converter.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.connect.Network;
import com.yanzhenjie.kalle.simple.Converter;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class KalleConfig {

    public static Builder newBuilder() {
        return new Builder();
    }

    private final OkHttpConnectFactory mConnectFactory;
    private final long mConnectTimeout;
    private final long mReadTimeout;
    private final Network mNetwork;
    private final List<Interceptor> mInterceptors;
    private final Converter mConverter;
    private OkHttpClient mClient;

    private KalleConfig(Builder builder) {
        this.mConnectFactory = builder.mConnectFactory != null ? builder.mConnectFactory : OkHttpConnectFactory.newBuilder().build();
        this.mConnectTimeout = builder.mConnectTimeout;
        this.mReadTimeout = builder.mReadTimeout;
        this.mNetwork = builder.mNetwork;
        this.mInterceptors = Collections.unmodifiableList(new ArrayList<>(builder.mInterceptors));
        this.mConverter = builder.mConverter;
    }

    /** Always UTF-8. */
    public Charset getCharset() {
        return Charset.forName("UTF-8");
    }

    synchronized OkHttpClient client() {
        if (mClient == null) mClient = mConnectFactory.client(mConnectTimeout, mReadTimeout);
        return mClient;
    }

    /** May be null: the network is then assumed available. */
    Network network() {
        return mNetwork;
    }

    List<Interceptor> interceptors() {
        return mInterceptors;
    }

    /** May be null: see SimpleRequest for the fallback. */
    Converter converter() {
        return mConverter;
    }

    public static final class Builder {
        private OkHttpConnectFactory mConnectFactory;
        private long mConnectTimeout = 10_000;
        private long mReadTimeout = 10_000;
        private Network mNetwork;
        private final List<Interceptor> mInterceptors = new ArrayList<>();
        private Converter mConverter;

        private Builder() {
        }

        public Builder connectFactory(OkHttpConnectFactory factory) {
            this.mConnectFactory = factory;
            return this;
        }

        public Builder connectionTimeout(int timeout, TimeUnit unit) {
            this.mConnectTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(int timeout, TimeUnit unit) {
            this.mReadTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder network(Network network) {
            this.mNetwork = network;
            return this;
        }

        /** Interceptors run in the order added, the first one outermost. */
        public Builder addInterceptor(Interceptor interceptor) {
            this.mInterceptors.add(interceptor);
            return this;
        }

        public Builder converter(Converter converter) {
            this.mConverter = converter;
            return this;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}
