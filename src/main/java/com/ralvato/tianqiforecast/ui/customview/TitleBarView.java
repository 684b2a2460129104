/*
 * Reusable title bar that inflates view_title_bar into itself and exposes the back icon, the title
 * and the right-hand text. The back icon closes the hosting Activity, and the getters let screens
 * customise the views directly.
 */
package com.ralvato.tianqiforecast.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ralvato.tianqiforecast.R;

/**
 * 通用标题栏：返回键、标题、右侧文字
 */
public class TitleBarView extends RelativeLayout {
    private ImageView imgBack;
    private TextView tvTitle;
    private TextView tvRight;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        imgBack.setOnClickListener(v -> {
            // finish() is called only when the context is an Activity; in any other context,
            // tapping back does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    /**
     * @param type     标题样式，目前只有默认样式 0
     * @param title    标题
     * @param haveBack 是否显示返回键
     */
    public void initView(int type, String title, boolean haveBack) {
        setTitle(title);
        // GONE removes the back icon from the layout instead of only hiding it.
        imgBack.setVisibility(haveBack ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitle(@StringRes int res) {
        tvTitle.setText(res);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getImgBack() {
        return imgBack;
    }
}
