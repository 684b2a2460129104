// Stand-in for Kalle 0.x's request and download builders: run on a background thread via OkHttp 3.
package com.yanzhenjie.kalle;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yanzhenjie.kalle.download.Download;
import com.yanzhenjie.kalle.exception.*;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.*;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.*;
import java.util.concurrent.*;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.*;
import okio.BufferedSink;

/** Callbacks go to the main looper in order: onStart, result, onEnd; after cancel() only onCancel, onEnd. */
public final class Work implements Canceller, Runnable {

    /** Shared by simple.Callback and download.Callback. */
    public interface Events {
        void onStart();
        void onException(Exception e);
        void onCancel();
        void onEnd();
    }

    /**
     * Work always runs on this cached pool and posts to the main looper, whereas Kalle takes its
     * worker and main-thread executors from KalleConfig.
     */
    private static final ExecutorService EXEC = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Work> LIVE = new ArrayList<>();

    private final KalleConfig cfg = Kalle.getConfig();
    private final RequestMethod method;
    private final Url url;
    private final Headers.Builder headers = new Headers.Builder();
    private RequestBody body;
    private Object tag;
    private SSLSocketFactory ssl;
    private String dir, name;
    private Download.ProgressBar bar;
    private Events ev;
    private volatile boolean cancelled, ended;
    private volatile Call call;

    Work(RequestMethod method, Url url) { this.method = method; this.url = url; }

    static void cancelAll(Object tag) {
        synchronized (LIVE) {
            for (Work w : LIVE) if (tag != null && tag.equals(w.tag)) w.cancel();
        }
    }

    public Work tag(Object tag) { this.tag = tag; return this; }
    public Work addHeader(String name, String value) { headers.add(name, value == null ? "" : value); return this; }
    public Work body(RequestBody body) { this.body = body; return this; }
    public Work sslSocketFactory(SSLSocketFactory ssl) { this.ssl = ssl; return this; }
    public Work directory(String dir) { this.dir = dir; return this; }
    /** Defaults to the last segment of the url's path. */
    public Work fileName(String name) { this.name = name; return this; }
    public Work onProgress(Download.ProgressBar bar) { this.bar = bar; return this; }
    public Canceller perform(Callback<?, ?> callback) { return start(callback); }
    /** Downloads without running the interceptors. */
    public Canceller perform(com.yanzhenjie.kalle.download.Callback callback) { return start(callback); }

    private Canceller start(Events callback) {
        ev = callback;
        synchronized (LIVE) {
            LIVE.add(this);
        }
        EXEC.execute(this);
        return this;
    }

    @Override
    public void run() {
        if (cancelled) return;
        post(ev::onStart);
        try {
            if (dir == null) respond();
            else download();
        } catch (Exception e) {
            Exception x = e instanceof UnknownHostException ? new HostError("Unknown host: " + url, e)
                    : !(e instanceof SocketTimeoutException) ? e
                    : String.valueOf(e.getMessage()).toLowerCase().contains("connect")
                    ? new ConnectTimeoutError("Connect timed out: " + url, e) : new ReadTimeoutError("Read timed out: " + url, e);
            post(() -> ev.onException(x));
        }
        post(() -> {
            finish();
            ev.onEnd();
        });
    }

    /** Runs r on the main looper unless the work has been cancelled or has ended by then. */
    private void post(Runnable r) {
        MAIN.post(() -> {
            if (!cancelled && !ended) r.run();
        });
    }

    @Override
    public synchronized void cancel() {
        if (cancelled || ended) return;
        cancelled = true;
        if (call != null) call.cancel();
        MAIN.post(() -> {
            if (ended) return;
            finish();
            ev.onCancel();
            ev.onEnd();
        });
    }

    private void finish() {
        ended = true;
        synchronized (LIVE) {
            LIVE.remove(this);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void respond() throws Exception {
        Response response = chain(0, new Request(method, url, headers.build(), body));
        Callback c = (Callback) ev;
        // fromCache is always false because this stub has no cache, whereas Kalle can serve
        // responses from its cache store according to the request's cache mode.
        SimpleResponse result = cfg.converter.convert(c.getSucceed(), c.getFailed(), response, false);
        post(() -> c.onResponse(result));
    }

    private Response chain(int i, Request request) throws IOException {
        if (i == cfg.interceptors.size()) {
            try (okhttp3.Response raw = open(request)) {
                return new Response(raw.code(), raw.headers(), new ResponseBody(raw.body().string()));
            }
        }
        return cfg.interceptors.get(i).intercept(new Interceptor.Chain() {
            @Override
            public Request request() { return request; }
            @Override
            public Response proceed(Request next) throws IOException { return chain(i + 1, next); }
        });
    }

    @SuppressWarnings("deprecation")
    private okhttp3.Response open(Request r) throws IOException {
        if (cfg.network != null && !cfg.network.isAvailable()) throw new NetworkError("No network: " + r.url(), null);
        HttpUrl u = HttpUrl.parse(r.url().toString());
        if (u == null) throw new URLError("Bad url: " + r.url(), null);
        RequestBody b = r.body();
        okhttp3.RequestBody ob = r.method() == RequestMethod.GET ? null : b == null
                ? okhttp3.RequestBody.create(null, new byte[0]) : new okhttp3.RequestBody() {
            @Override
            public MediaType contentType() { return MediaType.parse(b.contentType()); }
            @Override
            public long contentLength() { return b.contentLength(); }
            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try {
                    b.writeTo(sink.outputStream());
                    sink.flush();
                } catch (IOException e) {
                    throw new WriteException("Write failed: " + r.url(), e);
                }
            }
        };
        OkHttpClient client = cfg.client();
        if (ssl != null) client = client.newBuilder().sslSocketFactory(ssl).build();
        call = client.newCall(new okhttp3.Request.Builder().url(u).headers(r.headers()).method(r.method().name(), ob).build());
        if (cancelled) call.cancel();
        return call.execute();
    }

    private void download() throws IOException {
        new File(dir).mkdirs();
        try (okhttp3.Response raw = open(new Request(method, url, headers.build(), null))) {
            if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + ": " + url);
            if (name == null || name.isEmpty()) {
                List<String> path = raw.request().url().pathSegments();
                name = path.get(path.size() - 1);
            }
            File file = new File(dir, name);
            long total = raw.body().contentLength(), count = 0, begin = SystemClock.elapsedRealtime(), last = 0;
            int percent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = raw.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    count += n;
                    if (cancelled) return;
                    int p = total > 0 ? (int) (count * 100 / total) : 0;
                    long now = SystemClock.elapsedRealtime();
                    if (p != percent || now - last >= 100) {
                        progress(percent = p, count, begin);
                        last = now;
                    }
                }
            }
            if (percent != 100) progress(100, count, begin);
            String path = file.getAbsolutePath();
            post(() -> ((com.yanzhenjie.kalle.download.Callback) ev).onFinish(path));
        }
    }

    private void progress(int percent, long count, long begin) {
        long speed = count * 1000 / Math.max(1, SystemClock.elapsedRealtime() - begin);
        if (bar != null) post(() -> bar.onProgress(percent, count, speed));
    }
}
