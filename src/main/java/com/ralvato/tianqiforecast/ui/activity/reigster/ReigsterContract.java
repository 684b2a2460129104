/*
 * Registration MVP contract. The presenter requests a code and submits the registration, and the
 * view receives a callback for each successful request.
 */
package com.ralvato.tianqiforecast.ui.activity.reigster;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePresenter;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseView;

public class ReigsterContract {
    interface View extends BaseView {
        void codeSuccess();

        void registerSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void getCode(String mobile);

        void register(String mobile, String code, String pass);
    }
}
