package com.ralvato.tianqiforecast.ui.activity.feedback;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePAV;

public class FeedBackPresenter extends BasePAV<FeedBackContract.View> implements FeedBackContract.Presenter {
}
