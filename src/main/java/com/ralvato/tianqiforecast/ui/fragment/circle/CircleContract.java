/*
 * Pairs the circle list view callbacks with a presenter that loads one page by number.
 */
package com.ralvato.tianqiforecast.ui.fragment.circle;

import com.ralvato.tianqiforecast.entity.Circle;
import com.ralvato.tianqiforecast.ui.mvp.base.BasePresenter;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseView;

import java.util.ArrayList;

public class CircleContract {

    interface View extends BaseView {

        void circleList(ArrayList<Circle> list);

        void onFail();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Page numbers start at 1 in the fragment.
         */
        void getList(int page);
    }
}
