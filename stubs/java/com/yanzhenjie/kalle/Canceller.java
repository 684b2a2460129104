// Stand-in for com.yanzhenjie.kalle.Canceller (Kalle HTTP client 0.x): handle returned by perform() to cancel a request.
package com.yanzhenjie.kalle;

public interface Canceller {

    /** Cancels the request; afterwards only onCancel() and onEnd() are delivered. */
    void cancel();

    boolean isCancelled();
}
