// Stand-in for Kalle 0.x's ResponseBody: a fully read response entity.
package com.yanzhenjie.kalle;

public final class ResponseBody {

    private final String text;

    public ResponseBody(String text) { this.text = text; }
    public String string() { return text; }
}
