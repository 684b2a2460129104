/*
 * Records in a "system" SharedPreferences file whether the app has been launched before. Only
 * setLaunched ever stores the flag.
 */
package com.ralvato.tianqiforecast.cache;

import com.ralvato.tianqiforecast.utils.SharedPreUtil;

/**
 * 系统级缓存：是否首次启动
 */
public class SystemCache {
    private static final String FILE = "system";
    private static final String KEY_LAUNCHED = "launched";

    public static boolean isFirstLaunch() {
        // The flag defaults to false, so until setLaunched has run, this returns true.
        return !SharedPreUtil.getBoolean(FILE, KEY_LAUNCHED, false);
    }

    /**
     * 记为已启动过，之后不再是首次启动
     */
    public static void setLaunched() {
        SharedPreUtil.putValue(FILE, KEY_LAUNCHED, true);
    }
}
