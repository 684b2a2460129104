// Stand-in for Kalle's request builder (Kalle HTTP client 0.x, SimpleUrlRequest/SimpleBodyRequest.Api): returned by Kalle.get/post.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public final class SimpleRequest {

    private final RequestMethod mMethod;
    private final Url mUrl;
    private final Headers mHeaders = new Headers();
    private RequestBody mBody;
    private Object mTag;

    SimpleRequest(RequestMethod method, Url url) {
        this.mMethod = method;
        this.mUrl = url;
    }

    /** Kalle.cancel(tag) cancels this request while it is unfinished. */
    public SimpleRequest tag(Object tag) {
        this.mTag = tag;
        return this;
    }

    public SimpleRequest addHeader(String name, String value) {
        mHeaders.add(name, value);
        return this;
    }

    /** The body's contentType() becomes the request's Content-Type. Ignored for GET. */
    public SimpleRequest body(RequestBody body) {
        this.mBody = body;
        return this;
    }

    /**
     * Runs the config's interceptors around the HTTP exchange on a background thread, converts the
     * response with the config's Converter and delivers the callbacks on the main thread.
     */
    public <S, F> Canceller perform(Callback<S, F> callback) {
        Request request = new Request(mMethod, mUrl, mHeaders, mBody, mTag);
        return new SimpleWork<>(Kalle.getConfig(), request, callback).start();
    }

    private static final class SimpleWork<S, F> extends Work {
        private final KalleConfig mConfig;
        private final Request mRequest;
        private final Callback<S, F> mCallback;

        SimpleWork(KalleConfig config, Request request, Callback<S, F> callback) {
            super(request.tag());
            this.mConfig = config;
            this.mRequest = request;
            this.mCallback = callback;
        }

        @Override
        void doWork() throws Exception {
            Response response = new RealChain(0, mRequest).proceed(mRequest);
            Converter converter = mConfig.converter();
            SimpleResponse<S, F> result = converter != null
                    ? converter.<S, F>convert(mCallback.getSucceed(), mCallback.getFailed(), response, false)
                    : SimpleRequest.<S, F>plain(response);
            deliver(() -> mCallback.onResponse(result));
        }

        /** The last link: one HTTP exchange, body read fully. */
        private Response exchange(Request request) throws IOException {
            String url = String.valueOf(request.url());
            okhttp3.Response raw = Transport.open(mConfig, request, null, this);
            try {
                Headers headers = new Headers();
                for (Map.Entry<String, List<String>> e : raw.headers().toMultimap().entrySet()) {
                    for (String value : e.getValue()) headers.add(e.getKey(), value);
                }
                okhttp3.ResponseBody body = raw.body();
                MediaType type = body == null ? null : body.contentType();
                Charset charset = type == null ? mConfig.getCharset() : type.charset(mConfig.getCharset());
                byte[] bytes;
                try {
                    bytes = body == null ? new byte[0] : body.bytes();
                } catch (IOException e) {
                    throw Transport.map(e, Transport.READ, url);
                }
                return new Response(raw.code(), headers, new ResponseBody(bytes, charset));
            } finally {
                raw.close();
            }
        }

        private final class RealChain implements Interceptor.Chain {
            private final int mIndex;
            private final Request mChainRequest;

            RealChain(int index, Request request) {
                this.mIndex = index;
                this.mChainRequest = request;
            }

            @Override
            public Request request() {
                return mChainRequest;
            }

            @Override
            public Response proceed(Request request) throws IOException {
                List<Interceptor> interceptors = mConfig.interceptors();
                if (mIndex < interceptors.size()) {
                    return interceptors.get(mIndex).intercept(new RealChain(mIndex + 1, request));
                }
                return exchange(request);
            }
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

    /** Used when the config has no Converter: the body text is succeed() for 2xx codes, else failed(). */
    @SuppressWarnings("unchecked")
    private static <S, F> SimpleResponse<S, F> plain(Response response) throws IOException {
        String text = response.body().string();
        boolean ok = response.code() >= 200 && response.code() < 300;
        return SimpleResponse.<S, F>newBuilder()
                .code(response.code())
                .headers(response.headers())
                .succeed(ok ? (S) text : null)
                .failed(ok ? null : (F) text)
                .build();
    }
}
