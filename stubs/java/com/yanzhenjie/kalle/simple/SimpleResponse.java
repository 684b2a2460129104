// Stand-in for Kalle 0.x's simple.SimpleResponse: a converted response; its own builder.
package com.yanzhenjie.kalle.simple;

import okhttp3.Headers;

public final class SimpleResponse<S, F> {

    private S succeed;
    private F failed;

    public static <S, F> SimpleResponse<S, F> newBuilder() { return new SimpleResponse<>(); }
    /**
     * code, headers and fromCache are ignored here, whereas Kalle's SimpleResponse keeps and
     * returns them.
     */
    public SimpleResponse<S, F> code(int code) { return this; }
    public SimpleResponse<S, F> headers(Headers headers) { return this; }
    public SimpleResponse<S, F> fromCache(boolean fromCache) { return this; }
    public SimpleResponse<S, F> succeed(S succeed) { this.succeed = succeed; return this; }
    public SimpleResponse<S, F> failed(F failed) { this.failed = failed; return this; }
    public SimpleResponse<S, F> build() { return this; }
    public S succeed() { return succeed; }
    public F failed() { return failed; }
}
