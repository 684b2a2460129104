// Part of the Kalle (HTTP client 0.x) stand-in: one HTTP exchange on OkHttp, with OkHttp errors mapped to Kalle's.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.connect.Network;
import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okio.BufferedSink;

final class Transport {

    static final int CONNECT = 0;
    static final int WRITE = 1;
    static final int READ = 2;

    private Transport() {
    }

    /** Sends the request and returns once the response headers are in; the caller closes the response. */
    @SuppressWarnings("deprecation")
    static okhttp3.Response open(KalleConfig config, Request request, SSLSocketFactory ssl, Work work) throws IOException {
        String url = String.valueOf(request.url());
        Network network = config.network();
        if (network != null && !network.isAvailable()) {
            throw new NetworkError("The network is not available: " + url);
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) throw new URLError("The url is malformed or unsupported: " + url);

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl);
        for (Map.Entry<String, List<String>> header : request.headers().map().entrySet()) {
            for (String value : header.getValue()) {
                builder.addHeader(header.getKey(), value == null ? "" : value);
            }
        }
        okhttp3.RequestBody body = body(request.method(), request.body());
        String type = request.body() == null ? null : request.body().contentType();
        if (body instanceof BodyAdapter && type != null && MediaType.parse(type) == null) {
            builder.header("Content-Type", type); // OkHttp cannot parse it; send it verbatim
        }
        builder.method(request.method().name(), body);

        PhaseListener phase = new PhaseListener();
        OkHttpClient.Builder client = config.client().newBuilder().eventListener(phase);
        if (ssl != null) {
            try {
                client.sslSocketFactory(ssl);
            } catch (RuntimeException e) {
                throw new IOException("The SSLSocketFactory cannot be used on this platform", e);
            }
        }
        Call call = client.build().newCall(builder.build());
        work.bind(call);
        try {
            return call.execute();
        } catch (IOException e) {
            throw map(e, phase.phase, url);
        }
    }

    /** Maps an OkHttp failure in the given phase to the matching Kalle exception; others pass through. */
    static IOException map(IOException e, int phase, String url) {
        if (e instanceof NetworkError || e instanceof URLError || e instanceof HostError
                || e instanceof ConnectTimeoutError || e instanceof WriteException || e instanceof ReadTimeoutError) {
            return e;
        }
        if (e instanceof UnknownHostException) return new HostError("Unknown host: " + url, e);
        if (phase == WRITE) return new WriteException("Writing the request failed: " + url, e);
        if (e instanceof SocketTimeoutException) {
            if (phase == CONNECT) return new ConnectTimeoutError("Connect timed out: " + url, e);
            return new ReadTimeoutError("Read timed out: " + url, e);
        }
        return e;
    }

    private static okhttp3.RequestBody body(RequestMethod method, RequestBody body) {
        switch (method) {
            case GET:
            case HEAD:
            case TRACE:
                return null;
            case POST:
            case PUT:
            case PATCH:
                return body != null ? new BodyAdapter(body) : okhttp3.RequestBody.create(null, new byte[0]);
            default:
                return body != null ? new BodyAdapter(body) : null;
        }
    }

    private static final class BodyAdapter extends okhttp3.RequestBody {
        private final RequestBody mBody;

        BodyAdapter(RequestBody body) {
            this.mBody = body;
        }

        @Override
        public MediaType contentType() {
            String type = mBody.contentType();
            return type == null ? null : MediaType.parse(type);
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            mBody.writeTo(sink.outputStream());
        }
    }

    /** Tracks how far the current attempt got, so a timeout can be told apart. */
    private static final class PhaseListener extends EventListener {
        volatile int phase = CONNECT;

        @Override
        public void callStart(Call call) {
            phase = CONNECT;
        }

        @Override
        public void connectionAcquired(Call call, Connection connection) {
            phase = CONNECT;
        }

        @Override
        public void requestHeadersStart(Call call) {
            phase = WRITE;
        }

        @Override
        public void responseHeadersStart(Call call) {
            phase = READ;
        }
    }
}
