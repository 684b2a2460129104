// Stand-in for com.yanzhenjie.kalle.download.Callback (Kalle HTTP client 0.x): download callbacks, delivered on the main thread.
package com.yanzhenjie.kalle.download;

public interface Callback {

    void onStart();

    void onFinish(String path);

    void onException(Exception e);

    void onCancel();

    void onEnd();
}
