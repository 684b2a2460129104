// Stand-in for Kalle 0.x's download.Download: only its ProgressBar listener.
package com.yanzhenjie.kalle.download;

public interface Download {

    interface ProgressBar {
        /** On the main thread; progress 0..100 (0 while the length is unknown), speed in bytes/s. */
        void onProgress(int progress, long byteCount, long speed);
    }
}
