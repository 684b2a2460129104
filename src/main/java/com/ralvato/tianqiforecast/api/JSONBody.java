/*
 * Sends a string as a request body labelled application/json and keeps the text so it can be read
 * back.
 */
package com.ralvato.tianqiforecast.api;

import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.StringBody;

import java.nio.charset.Charset;

public class JSONBody extends StringBody {
    private String body;

    public JSONBody(String body) {
        // Takes its charset from the current Kalle config.
        this(body, Kalle.getConfig().getCharset());
    }

    public JSONBody(String body, Charset charset) {
        super(body, charset, "application/json");
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String contentType() {
        return "application/json";
    }


}
