// Stand-in for Kalle 0.x's exception.ReadTimeoutError: reading the response timed out.
package com.yanzhenjie.kalle.exception;

public class ReadTimeoutError extends java.io.IOException {
    public ReadTimeoutError(String message, Throwable cause) { super(message, cause); }
}
