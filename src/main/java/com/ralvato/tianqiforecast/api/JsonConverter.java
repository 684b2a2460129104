/*
 * Turns each raw HTTP response into a SimpleResponse with two HttpEntity sides: the decoded body
 * as success and a failure entity that is always present. 2xx bodies are parsed with Gson into the
 * requested success type. Parse errors and non-2xx codes are described on the failure entity with
 * localized text, and ApiCallback then chooses between the two sides.
 */
package com.ralvato.tianqiforecast.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.entity.HttpEntity;
import com.ralvato.tianqiforecast.utils.Logger;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

/**
 * json解析
 *
 */
public class JsonConverter implements Converter {
    /**
     * Static, so each new converter replaces the Gson instance used by all converters.
     */
    private static Gson gson;
    private Context context;

    public JsonConverter(Context context) {
        this.context = context;
        gson = new GsonBuilder()
                .serializeNulls()
                .setPrettyPrinting()
                .create();
    }

    @Override
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception {
        int responseCode = response.code();
        // The body is read once as a string, and both the log and the parse use that copy.
        String responseJson = response.body().string();
        Logger.printJson("log_tag_http", responseJson);
        //请求失败时的失败信息
        HttpEntity failedObject = new HttpEntity();
        //请求成功后解析出的数据
        HttpEntity succeedObject = null;
        /*根据返回的code值来分别处理数据*/
        if (responseCode >= 200 && responseCode < 300) {
            String jsonException = context.getString(R.string.http_data_error);
            try {
                succeedObject = gson.fromJson(responseJson, succeed);
                if (!succeedObject.isSuccess()) {
                    //复制失败信息
                    failedObject.setMsg(succeedObject.getMsg());
                }
            } catch (Exception e) {
                // Malformed JSON leaves succeedObject null, so ApiCallback falls back to this
                // failure entity.
                failedObject.setSuccess(false);
                failedObject.setErrorMsg(jsonException + " --- 异常 ：" + e.getMessage());
            }
        } else if (responseCode >= 300 && responseCode < 500) {
            // 3xx and 4xx codes share the unknown-error text; a code below 200 sets no message at
            // all.
            failedObject.setSuccess(false);
            failedObject.setErrorMsg(context.getString(R.string.http_unknown_error));
        } else if (responseCode >= 500) {
            failedObject.setSuccess(false);
            failedObject.setErrorMsg(context.getString(R.string.http_server_error));
        }
        // The unchecked casts hold because ApiCallback asks for HttpEntity on both sides.
        return SimpleResponse.<S, F>newBuilder()
                .code(response.code())
                .headers(response.headers())
                .fromCache(fromCache)
                .failed((F) failedObject) //反向泛型  发起请求时确定
                .succeed((S) succeedObject)
                .build();
    }
}
