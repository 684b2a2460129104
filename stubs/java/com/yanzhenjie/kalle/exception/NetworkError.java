// Stand-in for com.yanzhenjie.kalle.exception.NetworkError (Kalle HTTP client 0.x): thrown when no network is available.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class NetworkError extends IOException {

    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
