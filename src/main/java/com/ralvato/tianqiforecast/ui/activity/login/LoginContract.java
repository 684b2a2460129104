/*
 * Pairs a login view that is told only of success with a presenter that takes a phone number and
 * password.
 */
package com.ralvato.tianqiforecast.ui.activity.login;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePresenter;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseView;

public class LoginContract {

    interface View extends BaseView {
        void loginSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void login(String phone, String pass);
    }
}
