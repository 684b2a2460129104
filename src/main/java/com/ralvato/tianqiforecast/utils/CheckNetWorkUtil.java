/*
 * Process-wide singleton holding a run flag that starts true. notRun switches the flag off, and
 * nothing here switches it back on.
 */
package com.ralvato.tianqiforecast.utils;

/**
 * 网络检测开关，退出应用时停止
 */
public class CheckNetWorkUtil {
    private static final CheckNetWorkUtil INSTANCE = new CheckNetWorkUtil();
    private boolean run = true;

    public static CheckNetWorkUtil getInstance() {
        return INSTANCE;
    }

    public void notRun() {
        run = false;
    }
}
