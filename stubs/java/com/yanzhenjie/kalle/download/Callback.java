// Stand-in for Kalle 0.x's download.Callback: download callbacks, on the main thread.
package com.yanzhenjie.kalle.download;

import com.yanzhenjie.kalle.Work;

public interface Callback extends Work.Events {

    void onFinish(String path);
}
