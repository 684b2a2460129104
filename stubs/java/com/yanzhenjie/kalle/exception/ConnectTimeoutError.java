// Stand-in for com.yanzhenjie.kalle.exception.ConnectTimeoutError (Kalle HTTP client 0.x): thrown when connecting to the server timed out.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class ConnectTimeoutError extends IOException {

    public ConnectTimeoutError(String message) {
        super(message);
    }

    public ConnectTimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
