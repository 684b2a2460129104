// Stand-in for com.yanzhenjie.kalle.exception.URLError (Kalle HTTP client 0.x): thrown when the url is malformed or unsupported.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class URLError extends IOException {

    public URLError(String message) {
        super(message);
    }

    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
