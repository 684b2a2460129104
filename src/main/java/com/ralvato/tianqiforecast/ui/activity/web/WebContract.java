/*
 * Web screen MVP contract, with no methods beyond the base view and presenter.
 */
package com.ralvato.tianqiforecast.ui.activity.web;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePresenter;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseView;

public class WebContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
