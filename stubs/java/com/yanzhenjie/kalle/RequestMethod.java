// Stand-in for com.yanzhenjie.kalle.RequestMethod (Kalle HTTP client 0.x): the HTTP methods.
package com.yanzhenjie.kalle;

public enum RequestMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE
}
