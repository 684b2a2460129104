// Stand-in for Kalle 0.x's Canceller: cancels a request or download.
package com.yanzhenjie.kalle;

public interface Canceller {
    void cancel();
}
