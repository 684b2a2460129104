// Stand-in for Kalle 0.x's Kalle: entry point; requests are executed by OkHttp.
package com.yanzhenjie.kalle;

public final class Kalle {

    private static KalleConfig config;

    public static synchronized void setConfig(KalleConfig c) { config = c; }
    public static synchronized KalleConfig getConfig() { if (config == null) config = KalleConfig.newBuilder(); return config; }
    public static Work get(Url url) { return new Work(RequestMethod.GET, url); }
    public static Work post(String url) { return new Work(RequestMethod.POST, Url.newBuilder(url)); }
    /** Cancels every unfinished request and download with this tag. */
    public static void cancel(Object tag) { Work.cancelAll(tag); }

    public static final class Download {
        public static Work get(String url) { return new Work(RequestMethod.GET, Url.newBuilder(url)); }
    }
}
