/*
 * Factory helpers for the app's dialogs. getProgressDialog only constructs a ProgressDialog, which
 * the caller must show and dismiss. showCommDialog builds a CommDialog, hands it the texts and
 * listeners, and shows it at once under the tag "CommDialog".
 */
package com.ralvato.tianqiforecast.utils;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ralvato.tianqiforecast.ui.dialog.CommDialog;
import com.ralvato.tianqiforecast.ui.dialog.ProgressDialog;

public class DialogUtil {

    public static ProgressDialog getProgressDialog(Context context) {
        return new ProgressDialog(context);
    }

    /**
     * 单按钮提示框
     */
    public static CommDialog showCommDialog(FragmentManager manager, String tip, View.OnClickListener confirmListener) {
        // Passing null cancel text makes CommDialog hide the cancel button. The title and button
        // labels are fixed here.
        return showCommDialog(manager, "提示", tip, null, null, "确定", confirmListener);
    }

    /**
     * 双按钮提示框，cancelText 为空时只显示确定按钮
     */
    public static CommDialog showCommDialog(FragmentManager manager, String title, String tip, String cancelText, View.OnClickListener cancelListener, String confirmText, View.OnClickListener confirmListener) {
        CommDialog dialog = new CommDialog();
        // This must come before show, because the dialog's view is created after the transaction
        // runs and reads these values then.
        dialog.setData(title, tip, cancelText, cancelListener, confirmText, confirmListener);
        dialog.show(manager, "CommDialog");
        return dialog;
    }
}
