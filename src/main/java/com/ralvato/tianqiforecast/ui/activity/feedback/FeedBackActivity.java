/*
 * Collects feedback text from one input and sends it through the presenter, closing the screen
 * once the request succeeds. The ButterKnife-bound submit click checks the text and calls
 * mPresenter.feedback. The presenter calls back feedbackSuccess, which shows a toast and finishes.
 */
package com.ralvato.tianqiforecast.ui.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseActivity;
import com.ralvato.tianqiforecast.utils.ToastUtil;

@Route(path = "/move/feedback")
public class FeedBackActivity extends BaseActivity<FeedBackContract.View,FeedBackPresenter> implements FeedBackContract.View {
    @BindView(R.id.et_msg)
    EditText et_msg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setTitle("意见反馈");
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitClick(){
        String content=et_msg.getText().toString();
        // Only empty text stops here. Whitespace such as "   " has length 3, so it is not empty
        // and is sent.
        if(TextUtils.isEmpty(content)){
            ToastUtil.show("请输入要反馈的内容");
            return;
        }
        mPresenter.feedback(content);
    }

    @Override
    public void feedbackSuccess() {
        ToastUtil.show("反馈成功，感谢您的意见");
        // Finishing is tied to the success callback, so a failed request leaves the typed text on
        // screen.
        finish();
    }
}
