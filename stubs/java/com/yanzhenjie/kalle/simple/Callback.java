// Stand-in for Kalle 0.x's simple.Callback: result callbacks, all on the main thread.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Work;

import java.lang.reflect.Type;

public abstract class Callback<S, F> implements Work.Events {

    /** Types handed to the Converter. */
    public abstract Type getSucceed();

    public abstract Type getFailed();

    public abstract void onResponse(SimpleResponse<S, F> response);
}
