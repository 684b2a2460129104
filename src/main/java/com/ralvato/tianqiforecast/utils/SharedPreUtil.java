/*
 * Reads and writes private SharedPreferences files named by the caller, opened through the
 * application instance. putValue picks the editor method from the value's runtime type and saves
 * with apply, which updates memory at once and writes to disk in the background.
 */
package com.ralvato.tianqiforecast.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvato.tianqiforecast.base.BaseApplication;

/**
 * SharedPreferences 读写，file 为文件名
 */
public class SharedPreUtil {

    private static SharedPreferences sp(String file) {
        return BaseApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void putValue(String file, String key, Object value) {
        SharedPreferences.Editor editor = sp(file).edit();
        if (value == null) {
            // A null value removes the key, which is how UserUtils clears the stored user.
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, Double included, is stored as its toString text and has to be read
            // back with getString.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static String getString(String file, String key) {
        // A missing key reads as null. A key stored under another type throws ClassCastException.
        return sp(file).getString(key, null);
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        return sp(file).getBoolean(key, def);
    }

    public static float getFloat(String file, String key) {
        // A missing key reads as 0, so a stored 0 and no value look the same to callers.
        return sp(file).getFloat(key, 0);
    }
}
