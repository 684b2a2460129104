// Stand-in for com.yanzhenjie.kalle.exception.WriteException (Kalle HTTP client 0.x): thrown when writing the request failed.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class WriteException extends IOException {

    public WriteException(String message) {
        super(message);
    }

    public WriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
