/*
 * Sends feedback text to the server as a single content parameter and tells the view only about
 * success.
 */
package com.ralvato.tianqiforecast.ui.activity.feedback;

import com.ralvato.tianqiforecast.api.Api;
import com.ralvato.tianqiforecast.api.ApiCallback;
import com.ralvato.tianqiforecast.entity.HttpEntity;
import com.ralvato.tianqiforecast.ui.mvp.base.BasePAV;

import java.util.HashMap;

public class FeedBackPresenter extends BasePAV<FeedBackContract.View> implements FeedBackContract.Presenter {
    @Override
    public void feedback(String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        // The view must still be attached when this runs, since its context is handed to the
        // request.
        Api.feedback(mView.getContext(), params, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data, HttpEntity<String> httpEntity) {
                mView.feedbackSuccess();
            }

            // Failures are ignored here, so the activity stays open and gets nothing from this
            // callback.
            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
