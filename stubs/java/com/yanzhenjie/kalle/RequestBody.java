// Stand-in for com.yanzhenjie.kalle.RequestBody (Kalle HTTP client 0.x): a request entity written to the connection.
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestBody {

    /** Length in bytes, or -1 if unknown. */
    long contentLength();

    /** The value sent as the request's Content-Type. */
    String contentType();

    void writeTo(OutputStream out) throws IOException;
}
