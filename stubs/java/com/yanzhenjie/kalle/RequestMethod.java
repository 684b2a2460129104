// Stand-in for Kalle 0.x's RequestMethod: the HTTP methods used.
package com.yanzhenjie.kalle;

public enum RequestMethod {
    GET, POST
}
