// Stand-in for com.yanzhenjie.kalle.Kalle (Kalle HTTP client 0.x): entry point; requests are executed by OkHttp.
package com.yanzhenjie.kalle;

public final class Kalle {

    private static volatile KalleConfig sConfig;

    private Kalle() {
    }

    public static void setConfig(KalleConfig config) {
        sConfig = config;
    }

    /** The config set last, or a default one (no network check, no interceptors, no converter). */
    public static KalleConfig getConfig() {
        if (sConfig == null) {
            synchronized (Kalle.class) {
                if (sConfig == null) sConfig = KalleConfig.newBuilder().build();
            }
        }
        return sConfig;
    }

    public static SimpleRequest get(Url url) {
        return new SimpleRequest(RequestMethod.GET, url);
    }

    public static SimpleRequest post(String url) {
        return new SimpleRequest(RequestMethod.POST, Url.newBuilder(url).build());
    }

    /** Cancels every unfinished request and download whose tag equals the given one. */
    public static void cancel(Object tag) {
        Work.cancelByTag(tag);
    }

    public static final class Download {
        private Download() {
        }

        public static DownloadRequest get(String url) {
            return new DownloadRequest(url);
        }
    }
}
