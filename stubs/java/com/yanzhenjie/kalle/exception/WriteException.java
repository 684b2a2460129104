// Stand-in for Kalle 0.x's exception.WriteException: sending the request body failed.
package com.yanzhenjie.kalle.exception;

public class WriteException extends java.io.IOException {
    public WriteException(String message, Throwable cause) { super(message, cause); }
}
