/*
 * Thin wrapper over android.util.Log at debug, info and error levels. String.valueOf turns a null
 * message into the text "null". printJson reformats JSON with Gson before logging it.
 */
package com.ralvato.tianqiforecast.utils;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * 日志
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 格式化输出 json，非 json 原样输出
     */
    public static void printJson(String tag, String json) {
        try {
            // The text is parsed and re-serialised with indentation; if parsing throws, the raw
            // text is logged instead.
            d(tag, new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json)));
        } catch (Exception e) {
            d(tag, json);
        }
    }
}
