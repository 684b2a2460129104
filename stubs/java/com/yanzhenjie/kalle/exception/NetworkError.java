// Stand-in for Kalle 0.x's exception.NetworkError: no network is available.
package com.yanzhenjie.kalle.exception;

public class NetworkError extends java.io.IOException {
    public NetworkError(String message, Throwable cause) { super(message, cause); }
}
