// Stand-in for com.yanzhenjie.kalle.download.Download (Kalle HTTP client 0.x): only its ProgressBar listener.
package com.yanzhenjie.kalle.download;

public interface Download {

    interface ProgressBar {
        /**
         * Called on the main thread while bytes arrive.
         *
         * @param progress  0..100 when Content-Length is known, else 0 (100 once finished)
         * @param byteCount bytes written so far
         * @param speed     average bytes per second since the download began
         */
        void onProgress(int progress, long byteCount, long speed);
    }
}
