// Stand-in for Kalle 0.x's exception.URLError: the url is malformed.
package com.yanzhenjie.kalle.exception;

public class URLError extends java.io.IOException {
    public URLError(String message, Throwable cause) { super(message, cause); }
}
