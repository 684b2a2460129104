/*
 * Settings MVP contract: the view has no callbacks, and the presenter exposes only logout.
 */
package com.ralvato.tianqiforecast.ui.activity.set;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePresenter;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseView;

public class SetContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 清除登录用户，通知主页关闭
         */
        void logout();
    }
}
