/*
 * Registration screen reached through the route /move/register. It validates the phone, code and
 * password fields before asking the presenter to register, and it requests an SMS code for the
 * phone. When the presenter reports that the code was sent, a 60-second countdown disables the
 * code button; when it reports a successful registration, the screen shows a toast and closes.
 */
package com.ralvato.tianqiforecast.ui.activity.reigster;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseActivity;
import com.ralvato.tianqiforecast.utils.ToastUtil;

@Route(path = "/move/register")
public class ReigsterActivity extends BaseActivity<ReigsterContract.View, ReigsterPresenter> implements ReigsterContract.View {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.et_pass)
    EditText et_pass;
    /**
     * Holds the running countdown. It is created by downTime() and cancelled either in onDestroy
     * or when a new countdown replaces it.
     */
    CountDownTimer downTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setTitle("注册");
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitClick() {
        String mobile = et_phone.getText().toString();
        String code = et_code.getText().toString();
        String password = et_pass.getText().toString();
        // A phone number passes as soon as it has at least 11 characters; a 10-character entry is
        // rejected, while longer entries are accepted unchanged.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
            return;
        }
        // Reached only when all three checks pass, and the checks run in order: phone, then code,
        // then password.
        mPresenter.register(mobile, code, password);
    }

    @OnClick(R.id.tv_code)
    public void onCodeClick() {
        String mobile = et_phone.getText().toString();
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        mPresenter.getCode(mobile);
    }

    private void downTime() {
        // A countdown still running from an earlier request is replaced, not left to tick.
        if (downTime != null) {
            downTime.cancel();
        }
        // A countdown of 60000 ms in total that ticks every 1000 ms; the button text shows the
        // remaining time in whole seconds.
        downTime = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the value, so 59400 ms remaining displays as 59; the
                // button is disabled again on every tick.
                tv_code.setText(millisUntilFinished / 1000 + "S后重试");
                tv_code.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled again and its label restored, so
                // a new code can be requested.
                tv_code.setEnabled(true);
                tv_code.setText("获取验证码");
            }
        };
        downTime.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further onTick calls from updating tv_code after the activity has
        // been destroyed.
        if (downTime != null) {
            downTime.cancel();
            downTime = null;
        }
    }

    @Override
    public void codeSuccess() {
        // The countdown starts only after the presenter reports success, so a failed request
        // leaves the button usable.
        downTime();
    }

    @Override
    public void registerSuccess() {
        ToastUtil.show("注册成功");
        finish();
    }
}
