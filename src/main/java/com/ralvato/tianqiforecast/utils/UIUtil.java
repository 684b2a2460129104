/*
 * Returns the display width in pixels from the application resources, for example 1080 on a 1080
 * px wide display; CommDialog sizes itself from this value.
 */
package com.ralvato.tianqiforecast.utils;

import com.ralvato.tianqiforecast.base.BaseApplication;

public class UIUtil {

    public static int getScreenWidth() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
