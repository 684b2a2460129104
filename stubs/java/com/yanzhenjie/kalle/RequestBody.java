// Stand-in for Kalle 0.x's RequestBody: a request entity.
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestBody {

    long contentLength();

    String contentType();

    void writeTo(OutputStream out) throws IOException;
}
