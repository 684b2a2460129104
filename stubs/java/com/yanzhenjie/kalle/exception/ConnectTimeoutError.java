// Stand-in for Kalle 0.x's exception.ConnectTimeoutError: connecting to the server timed out.
package com.yanzhenjie.kalle.exception;

public class ConnectTimeoutError extends java.io.IOException {
    public ConnectTimeoutError(String message, Throwable cause) { super(message, cause); }
}
