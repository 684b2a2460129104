/*
 * Shows short toasts through the application context, so they do not depend on a live Activity.
 * showCenter centres the toast, and the resource overload resolves the string first.
 */
package com.ralvato.tianqiforecast.utils;

import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.ralvato.tianqiforecast.base.BaseApplication;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showCenter(String msg) {
        Toast toast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        // Offsets 0 and 0 keep the toast exactly centred.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenter(@StringRes int res) {
        showCenter(BaseApplication.getInstance().getString(res));
    }
}
