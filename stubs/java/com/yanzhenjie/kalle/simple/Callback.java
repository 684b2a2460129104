// Stand-in for com.yanzhenjie.kalle.simple.Callback (Kalle HTTP client 0.x): result callbacks, all delivered on the main thread.
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.Type;

public abstract class Callback<S, F> {

    /** Type handed to the Converter for a succeeded result. */
    public abstract Type getSucceed();

    /** Type handed to the Converter for a failed result. */
    public abstract Type getFailed();

    public abstract void onStart();

    public abstract void onResponse(SimpleResponse<S, F> response);

    public abstract void onException(Exception e);

    public abstract void onCancel();

    public abstract void onEnd();
}
