/*
 * Shows a titled text message in a dialog that only its close icon dismisses. The caller sets
 * title and content before the view is built; onCreateView copies them into the text views, and
 * onStart makes the window transparent and 85 percent of the screen width.
 */
package com.ralvato.tianqiforecast.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.utils.UIUtil;

public class TextDialog extends DialogFragment implements View.OnClickListener {

    LinearLayout llLayout;

    ImageView tvClose;

    TextView tvTitle;

    TextView tvContent;

    private String title;

    private String content;

    /**
     * Kept from onCreateDialog so onStart can reach the window.
     */
    Dialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside touches do not close it.
        setCancelable(false);
        return dialog;
    }

    /**
     * Call it before the view is created. The values live only in fields, not in the arguments
     * Bundle.
     */
    public void setTitleAndContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout size attributes are not applied here;
        // onStart sets the width instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text, null, false);

        tvTitle = view.findViewById(R.id.tv_title);
        llLayout = view.findViewById(R.id.ll_layout);
        tvClose = view.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
        tvContent = view.findViewById(R.id.tv_content);
        // A title or content never set shows as empty text.
        tvTitle.setText(title);
        tvContent.setText(content);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, a 1080 pixel wide screen gives a 918 pixel wide dialog.
            lp.width = (int) (UIUtil.getScreenWidth() * 0.85f);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // This is the only way the dialog closes, since it is not cancelable.
                getDialog().dismiss();
                break;
        }
    }
}
