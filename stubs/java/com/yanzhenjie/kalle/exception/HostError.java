// Stand-in for Kalle 0.x's exception.HostError: the host could not be resolved.
package com.yanzhenjie.kalle.exception;

public class HostError extends java.io.IOException {
    public HostError(String message, Throwable cause) { super(message, cause); }
}
