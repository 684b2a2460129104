// Stand-in for com.yanzhenjie.kalle.FormBody (Kalle HTTP client 0.x): an application/x-www-form-urlencoded body.
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class FormBody implements RequestBody {

    public static Builder newBuilder() {
        return new Builder();
    }

    private final Charset mCharset;
    private final byte[] mBytes;

    private FormBody(Builder builder) {
        this.mCharset = Kalle.getConfig().getCharset();
        this.mBytes = builder.mParams.build().encode(mCharset.name()).getBytes(mCharset);
    }

    @Override
    public long contentLength() {
        return mBytes.length;
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded; charset=" + mCharset.name();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(mBytes);
    }

    public static final class Builder {
        private final Params.Builder mParams = Params.newBuilder();

        private Builder() {
        }

        public Builder param(String key, String value) {
            mParams.add(key, value);
            return this;
        }

        public FormBody build() {
            return new FormBody(this);
        }
    }
}
