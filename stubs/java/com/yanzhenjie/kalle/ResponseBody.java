// Stand-in for com.yanzhenjie.kalle.ResponseBody (Kalle HTTP client 0.x): a fully read response entity.
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.nio.charset.Charset;

public final class ResponseBody {

    private final byte[] mBytes;
    private final Charset mCharset;

    public ResponseBody(byte[] bytes, Charset charset) {
        this.mBytes = bytes == null ? new byte[0] : bytes;
        this.mCharset = charset;
    }

    public String string() throws IOException {
        return new String(mBytes, mCharset);
    }
}
