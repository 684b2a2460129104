/*
 * Login screen that checks the phone and password fields locally, then passes them to its
 * presenter, whose success callback opens the main screen and finishes this one. Three side links
 * open an in-app web page, password recovery and registration through ARouter routes. Pressing
 * back leaves for the device home screen.
 */
package com.ralvato.tianqiforecast.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvelix.commen.ARouteConfig;
import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseActivity;
import com.ralvato.tianqiforecast.utils.CheckNetWorkUtil;
import com.ralvato.tianqiforecast.utils.ToastUtil;

@Route(path = "/move/login")
public class LoginActivity extends BaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pass)
    EditText et_pass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected boolean haveTitleBar() {
        return false;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }
    @OnClick(R.id.tv_zc)
    public void onZcClick(){
        // Opens the in-app web page that ARouteConfig.getWeb builds from the given title and page
        // address.
        ARouter.getInstance().build(ARouteConfig.getWeb("隐私政策", "http://203.0.113.10/display/agreement?id=11")).navigation();
    }
    @OnClick(R.id.tv_login)
    public void onLoginClick() {
        // Both inputs are trimmed before checking, so surrounding spaces neither count toward the
        // 11-character minimum nor reach the presenter.
        String phone = et_phone.getText().toString().trim();
        // Only a lower bound is checked: "1380013800" (10 characters) is rejected with a toast,
        // while any text of 11 or more characters passes.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        String pass = et_pass.getText().toString().trim();
        // An empty password after trimming stops here with a toast; no other password rule is
        // applied.
        if (TextUtils.isEmpty(pass)) {
            ToastUtil.show("请输入登录密码");
            return;
        }
        mPresenter.login( phone, pass);
    }

    @OnClick(R.id.tv_find_pass)
    public void onFindClick() {
        ARouter.getInstance().build(ARouteConfig.getFindPass()).navigation();
    }

    @OnClick(R.id.tv_register)
    public void onRegisterClick() {
        ARouter.getInstance().build(ARouteConfig.getRegister()).navigation();
    }

    @Override
    public void loginSuccess() {
        // LoginPresenter calls this after caching the user; finishing removes the login screen, so
        // back from the main screen does not return to it.
        ARouter.getInstance().build(ARouteConfig.getMain()).navigation();
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity by default; exitApp then also brings up the
        // home screen and calls notRun on the CheckNetWorkUtil singleton.
        super.onBackPressed();
        exitApp();
    }

    /**
     * Starts the launcher through ACTION_MAIN with CATEGORY_HOME before finishing, so the device
     * home screen comes to the front.
     */
    public void exitApp() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
        CheckNetWorkUtil.getInstance().notRun();
        finish();
    }
}
