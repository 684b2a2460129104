// Stand-in for com.yanzhenjie.kalle.exception.HostError (Kalle HTTP client 0.x): thrown when the host could not be resolved.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class HostError extends IOException {

    public HostError(String message) {
        super(message);
    }

    public HostError(String message, Throwable cause) {
        super(message, cause);
    }
}
