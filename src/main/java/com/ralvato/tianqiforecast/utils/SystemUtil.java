/*
 * Reports device and build details. getDeviceData joins the manufacturer, model and Android
 * release with spaces. The version getters look up this app's PackageInfo and fall back to an
 * empty name or code 0 if the lookup fails.
 */
package com.ralvato.tianqiforecast.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralvato.tianqiforecast.base.BaseApplication;

public class SystemUtil {

    /**
     * 设备信息：厂商 型号 系统版本
     */
    public static String getDeviceData() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            // Flags 0 request only the basic package fields, which include the version name and
            // code.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
