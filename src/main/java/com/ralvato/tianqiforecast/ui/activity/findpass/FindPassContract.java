/*
 * Defines the password-reset MVP pair: the presenter requests a code and submits the reset, and
 * the view is told when each one succeeds.
 */
package com.ralvato.tianqiforecast.ui.activity.findpass;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePresenter;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseView;

public class FindPassContract {
    interface View extends BaseView{
        void codeSuccess();
        void findSuccess();
    }
    interface Presenter extends BasePresenter<View>{
        void getCode(String mobile);
        void findPass(String mobile,String code,String pass);
    }
}
