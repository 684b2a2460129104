// Stand-in for Kalle 0.x's StringBody: a text request body in a given charset.
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class StringBody implements RequestBody {

    private final byte[] bytes;
    private final String type;

    public StringBody(String body, Charset charset, String contentType) {
        bytes = body.getBytes(charset);
        type = contentType + "; charset=" + charset.name();
    }

    @Override
    public long contentLength() { return bytes.length; }

    @Override
    public String contentType() { return type; }

    @Override
    public void writeTo(OutputStream out) throws IOException { out.write(bytes); }
}
