/*
 * Spinner-only dialog. The constructor removes the title bar, uses a bare ProgressBar as the
 * content, stops outside taps from closing it and clears the window background so only the spinner
 * shows. The caller shows and dismisses it.
 */
package com.ralvato.tianqiforecast.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 请求时的加载框
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        // This must run before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
