/*
 * Pairs a city view and presenter interface that add nothing beyond BaseView and BasePresenter.
 */
package com.ralvato.tianqiforecast.ui.activity.city;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePresenter;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseView;

public class CityContract {
    interface View extends BaseView{
    }
    interface Presenter extends BasePresenter<View>{
    }
}
