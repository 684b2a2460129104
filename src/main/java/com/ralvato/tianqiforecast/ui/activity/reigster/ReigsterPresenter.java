/*
 * Registration presenter. It builds request parameters, calls Api with the view's context, and
 * reports success back to the view through codeSuccess or registerSuccess.
 */
package com.ralvato.tianqiforecast.ui.activity.reigster;

import com.ralvato.tianqiforecast.api.Api;
import com.ralvato.tianqiforecast.api.ApiCallback;
import com.ralvato.tianqiforecast.entity.HttpEntity;
import com.ralvato.tianqiforecast.ui.mvp.base.BasePAV;

import java.util.HashMap;

public class ReigsterPresenter extends BasePAV<ReigsterContract.View> implements ReigsterContract.Presenter {
    @Override
    public void getCode(String mobile) {
        HashMap<String, Object> params = new HashMap<>();
        // The phone number is sent under the key "mobile", the same key that register uses.
        params.put("mobile", mobile);
        Api.getCode(mView.getContext(), params, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data, HttpEntity<String> httpEntity) {
                // Only this success path reaches the view, which is what starts the countdown in
                // ReigsterActivity.
                mView.codeSuccess();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void register(String mobile, String code, String pass) {
        // The body holds three entries, "mobile", "code" and "password", with the values passed in
        // unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", pass);
        Api.register(mView.getContext(), params, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data, HttpEntity<String> httpEntity) {
                mView.registerSuccess();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
