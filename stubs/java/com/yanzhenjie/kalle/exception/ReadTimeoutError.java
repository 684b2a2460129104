// Stand-in for com.yanzhenjie.kalle.exception.ReadTimeoutError (Kalle HTTP client 0.x): thrown when reading the response timed out.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class ReadTimeoutError extends IOException {

    public ReadTimeoutError(String message) {
        super(message);
    }

    public ReadTimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
