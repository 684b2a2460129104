/*
 * Sends the two password-reset requests, each as a map of form parameters, and reports only
 * success back to the view. Each call reads the view's context, so the view must still be
 * attached.
 */
package com.ralvato.tianqiforecast.ui.activity.findpass;

import com.ralvato.tianqiforecast.api.Api;
import com.ralvato.tianqiforecast.api.ApiCallback;
import com.ralvato.tianqiforecast.entity.HttpEntity;
import com.ralvato.tianqiforecast.ui.mvp.base.BasePAV;

import java.util.HashMap;

public class FindPassPresenter extends BasePAV<FindPassContract.View> implements FindPassContract.Presenter {
    @Override
    public void getCode(String mobile) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("mobile",mobile);
        Api.getCode(mView.getContext(), params,new ApiCallback<String>() {
            @Override
            public void onSuccess(String data, HttpEntity<String> httpEntity) {
                mView.codeSuccess();
            }

            // A failed code request is ignored, so the view's countdown never starts and the code
            // button stays enabled.
            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void findPass(String mobile, String code, String pass) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("mobile",mobile);
        params.put("code",code);
        // The request keys are mobile, code and password, and the pass argument is sent under
        // "password".
        params.put("password",pass);
        Api.findPass(mView.getContext(), params, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data, HttpEntity<String> httpEntity) {
                mView.findSuccess();
            }

            // A failed reset leaves the screen open with nothing shown from this callback.
            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
