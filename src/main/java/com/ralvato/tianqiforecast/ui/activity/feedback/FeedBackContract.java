/*
 * Defines the feedback screen's MVP pair: the presenter sends feedback text, and the view is told
 * when the send succeeds.
 */
package com.ralvato.tianqiforecast.ui.activity.feedback;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePresenter;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseView;

public class FeedBackContract {
    interface View extends BaseView{
        void feedbackSuccess();
    }
    interface Presenter extends BasePresenter<View>{
        void feedback(String content);
    }
}
