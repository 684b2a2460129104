/*
 * Requests one page of circle posts, 20 per page, and hands the result list or a failure to the
 * attached view.
 */
package com.ralvato.tianqiforecast.ui.fragment.circle;

import com.ralvato.tianqiforecast.api.Api;
import com.ralvato.tianqiforecast.api.ApiCallback;
import com.ralvato.tianqiforecast.entity.CircleData;
import com.ralvato.tianqiforecast.entity.HttpEntity;
import com.ralvato.tianqiforecast.ui.mvp.base.BasePAV;

import java.util.HashMap;

public class CirclePresenter extends BasePAV<CircleContract.View> implements CircleContract.Presenter {
    @Override
    public void getList(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currPage", page);
        params.put("pageSize", 20);
        // The view's context goes with the request; success passes the list from the returned
        // data, and any error code or message is dropped in favor of a bare onFail.
        Api.circleList(mView.getContext(), params, new ApiCallback<CircleData>() {
            @Override
            public void onSuccess(CircleData model, HttpEntity<CircleData> response) {
                mView.circleList(model.getList());
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                mView.onFail();
            }
        });
    }
}
