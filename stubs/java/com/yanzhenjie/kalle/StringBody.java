// Stand-in for com.yanzhenjie.kalle.StringBody (Kalle HTTP client 0.x): a text request body in a given charset.
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class StringBody implements RequestBody {

    private final byte[] mBytes;
    private final Charset mCharset;
    private final String mContentType;

    public StringBody(String body, Charset charset, String contentType) {
        this.mCharset = charset;
        this.mContentType = contentType;
        this.mBytes = body == null ? new byte[0] : body.getBytes(charset);
    }

    @Override
    public long contentLength() {
        return mBytes.length;
    }

    /** "contentType; charset=NAME"; subclasses may override. */
    @Override
    public String contentType() {
        return mContentType + "; charset=" + mCharset.name();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(mBytes);
    }
}
