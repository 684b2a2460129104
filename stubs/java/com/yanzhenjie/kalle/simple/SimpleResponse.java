// Stand-in for com.yanzhenjie.kalle.simple.SimpleResponse (Kalle HTTP client 0.x): a converted response with succeed/failed objects.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Headers;

public final class SimpleResponse<S, F> {

    public static <S, F> Builder<S, F> newBuilder() {
        return new Builder<>();
    }

    private final int mCode;
    private final Headers mHeaders;
    private final boolean mFromCache;
    private final S mSucceed;
    private final F mFailed;

    private SimpleResponse(Builder<S, F> builder) {
        this.mCode = builder.mCode;
        this.mHeaders = builder.mHeaders;
        this.mFromCache = builder.mFromCache;
        this.mSucceed = builder.mSucceed;
        this.mFailed = builder.mFailed;
    }

    public int code() {
        return mCode;
    }

    /** True when no failed object was set. */
    public boolean isSucceed() {
        return mFailed == null;
    }

    public S succeed() {
        return mSucceed;
    }

    public F failed() {
        return mFailed;
    }

    public static final class Builder<S, F> {
        private int mCode;
        private Headers mHeaders;
        private boolean mFromCache;
        private S mSucceed;
        private F mFailed;

        private Builder() {
        }

        public Builder<S, F> code(int code) {
            this.mCode = code;
            return this;
        }

        public Builder<S, F> headers(Headers headers) {
            this.mHeaders = headers;
            return this;
        }

        public Builder<S, F> fromCache(boolean fromCache) {
            this.mFromCache = fromCache;
            return this;
        }

        public Builder<S, F> succeed(S succeed) {
            this.mSucceed = succeed;
            return this;
        }

        public Builder<S, F> failed(F failed) {
            this.mFailed = failed;
            return this;
        }

        public SimpleResponse<S, F> build() {
            return new SimpleResponse<>(this);
        }
    }
}
