// Stand-in for Kalle's download builder (Kalle HTTP client 0.x, UrlDownload.Api): returned by Kalle.Download.get.
package com.yanzhenjie.kalle;

import android.os.SystemClock;

import com.yanzhenjie.kalle.download.Callback;
import com.yanzhenjie.kalle.download.Download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;

public final class DownloadRequest {

    private final String mUrl;
    private SSLSocketFactory mSslSocketFactory;
    private Object mTag;
    private String mDirectory;
    private String mFileName;
    private Download.ProgressBar mProgressBar;

    DownloadRequest(String url) {
        this.mUrl = url;
    }

    /** null keeps the default. */
    public DownloadRequest sslSocketFactory(SSLSocketFactory factory) {
        this.mSslSocketFactory = factory;
        return this;
    }

    public DownloadRequest tag(Object tag) {
        this.mTag = tag;
        return this;
    }

    /** Created if missing. */
    public DownloadRequest directory(String directory) {
        this.mDirectory = directory;
        return this;
    }

    /** Defaults to the last segment of the url's path. */
    public DownloadRequest fileName(String fileName) {
        this.mFileName = fileName;
        return this;
    }

    public DownloadRequest onProgress(Download.ProgressBar progressBar) {
        this.mProgressBar = progressBar;
        return this;
    }

    /** GETs the url on a background thread (interceptors are not run) into directory/fileName. */
    public Canceller perform(Callback callback) {
        return new DownloadWork(this, callback).start();
    }

    private static final class DownloadWork extends Work {
        private static final long PROGRESS_INTERVAL_MS = 100;

        private final KalleConfig mConfig = Kalle.getConfig();
        private final DownloadRequest mSpec;
        private final Callback mCallback;

        DownloadWork(DownloadRequest spec, Callback callback) {
            super(spec.mTag);
            this.mSpec = spec;
            this.mCallback = callback;
        }

        @Override
        void doWork() throws Exception {
            if (mSpec.mDirectory == null) throw new IllegalArgumentException("No directory was given");
            File directory = new File(mSpec.mDirectory);
            if (!directory.isDirectory() && !directory.mkdirs() && !directory.isDirectory()) {
                throw new IOException("Cannot create the directory " + directory);
            }
            Url url = Url.newBuilder(mSpec.mUrl).build();
            Request request = new Request(RequestMethod.GET, url, null, null, mSpec.mTag);
            okhttp3.Response raw = Transport.open(mConfig, request, mSpec.mSslSocketFactory, this);
            File temp = null;
            try {
                if (!raw.isSuccessful() || raw.body() == null) {
                    throw new IOException("Download failed with HTTP " + raw.code() + ": " + mSpec.mUrl);
                }
                File target = new File(directory, fileName(raw.request().url()));
                temp = new File(directory, target.getName() + ".kalle");
                long total = raw.body().contentLength();
                long count = 0;
                long begin = SystemClock.elapsedRealtime();
                long lastPost = 0;
                int lastProgress = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = raw.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    while (true) {
                        int n;
                        try {
                            n = in.read(buffer);
                        } catch (IOException e) {
                            throw Transport.map(e, Transport.READ, mSpec.mUrl);
                        }
                        if (n == -1) break;
                        out.write(buffer, 0, n);
                        count += n;
                        if (isCancelled()) return;
                        long now = SystemClock.elapsedRealtime();
                        int progress = total > 0 ? (int) Math.min(100, count * 100 / total) : 0;
                        if (progress != lastProgress || now - lastPost >= PROGRESS_INTERVAL_MS) {
                            postProgress(progress, count, speed(count, now - begin));
                            lastProgress = progress;
                            lastPost = now;
                        }
                    }
                }
                if (target.exists() && !target.delete()) throw new IOException("Cannot replace " + target);
                if (!temp.renameTo(target)) throw new IOException("Cannot move the download to " + target);
                temp = null;
                if (lastProgress != 100) {
                    postProgress(100, count, speed(count, SystemClock.elapsedRealtime() - begin));
                }
                String path = target.getAbsolutePath();
                deliver(() -> mCallback.onFinish(path));
            } finally {
                raw.close();
                if (temp != null) temp.delete();
            }
        }

        private String fileName(HttpUrl url) {
            if (mSpec.mFileName != null && mSpec.mFileName.length() > 0) return mSpec.mFileName;
            String last = url.pathSegments().get(url.pathSize() - 1);
            return last.length() > 0 ? last : "download";
        }

        private static long speed(long count, long elapsedMs) {
            return count * 1000 / Math.max(1, elapsedMs);
        }

        private void postProgress(int progress, long count, long speed) {
            Download.ProgressBar bar = mSpec.mProgressBar;
            if (bar != null) deliver(() -> bar.onProgress(progress, count, speed));
        }

        @Override
        void onStart() {
            mCallback.onStart();
        }

        @Override
        void onException(Exception e) {
            mCallback.onException(e);
        }

        @Override
        void onCancel() {
            mCallback.onCancel();
        }

        @Override
        void onEnd() {
            mCallback.onEnd();
        }
    }
}
