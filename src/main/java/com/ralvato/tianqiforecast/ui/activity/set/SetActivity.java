/*
 * Settings screen reached through the route /move/set. It offers a feedback entry that routes to
 * the feedback page and a logout action that clears the user through the presenter, opens the
 * login route and closes this screen.
 */
package com.ralvato.tianqiforecast.ui.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvelix.commen.ARouteConfig;
import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseActivity;

/**
 * 设置：意见反馈、退出登录
 */
@Route(path = "/move/set")
public class SetActivity extends BaseActivity<SetContract.View, SetPresenter> implements SetContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setTitle("设置");
    }

    @OnClick(R.id.ll_feedback)
    public void onFeedbackClick() {
        ARouter.getInstance().build(ARouteConfig.getFeedBack()).navigation();
    }

    @OnClick(R.id.tv_logout)
    public void onLogoutClick() {
        // The user is cleared before the login page opens; finish() then removes this screen, so
        // pressing back does not return to it.
        mPresenter.logout();
        ARouter.getInstance().build(ARouteConfig.getLogin()).navigation();
        finish();
    }
}
