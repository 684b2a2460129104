/*
 * Shows a modal prompt as a DialogFragment with a title, a message and one or two text buttons.
 * Callers must call setData before the view is created, because onCreateView copies the stored
 * strings and listeners into the ButterKnife-bound views once. An empty cancel text hides the
 * cancel button and its spacer. Button clicks go straight to the given listeners, so the dialog
 * stays open until a listener dismisses it. onStart then makes the window background transparent
 * and sizes it to 80% of the screen width.
 */
package com.ralvato.tianqiforecast.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.utils.UIUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 通用提示框：标题、内容、一个或两个按钮。按钮不自动关闭，由监听决定
 */
public class CommDialog extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.view_space)
    View viewSpace;

    private String title;
    private String tip;
    private String cancelText;
    private String confirmText;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;
    private Unbinder unbinder;

    /**
     * onCreateView reads these fields only once, so calling setData after the view exists does not
     * change the shown dialog.
     */
    public void setData(String title, String tip, String cancelText, View.OnClickListener cancelListener, String confirmText, View.OnClickListener confirmListener) {
        this.title = title;
        this.tip = tip;
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not dismiss the dialog, so a button listener is the
        // only way it closes here.
        setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comm, container, false);
        // The unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        tvTitle.setText(title);
        tvTip.setText(tip);
        tvConfirm.setText(confirmText);
        tvConfirm.setOnClickListener(confirmListener);
        // TextUtils.isEmpty treats null and "" alike, and the single-button DialogUtil overload
        // passes null. Hiding viewSpace with the button lets the confirm button take the row
        // alone.
        if (TextUtils.isEmpty(cancelText)) {
            tvCancel.setVisibility(View.GONE);
            viewSpace.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancelText);
            tvCancel.setOnClickListener(cancelListener);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null, and so can its window, so both are checked before styling.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 80% of the screen in pixels. For example, a 1080 px wide screen gives a
            // width of 864 px, and the cast drops any fraction.
            lp.width = (int) (UIUtil.getScreenWidth() * 0.8f);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This relies on onCreateView having set unbinder first.
        unbinder.unbind();
    }
}
