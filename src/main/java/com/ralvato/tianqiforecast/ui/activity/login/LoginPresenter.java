/*
 * Sends the login request and, on success, caches the returned user before telling the view.
 * Because of that order, the main screen opens with the user already stored.
 */
package com.ralvato.tianqiforecast.ui.activity.login;

import com.ralvato.tianqiforecast.api.Api;
import com.ralvato.tianqiforecast.api.ApiCallback;
import com.ralvato.tianqiforecast.entity.HttpEntity;
import com.ralvato.tianqiforecast.entity.User;
import com.ralvato.tianqiforecast.ui.mvp.base.BasePAV;
import com.ralvato.tianqiforecast.utils.UserUtils;

import java.util.HashMap;

public class LoginPresenter extends BasePAV<LoginContract.View> implements LoginContract.Presenter {


    @Override
    public void login(String phone, String pass) {
        // The request keys are "mobile" and "password"; LoginActivity has already trimmed both
        // values and length-checked the phone.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", pass);
        // The view supplies the context for the request; the result arrives through the
        // ApiCallback.
        Api.login(mView.getContext(), params, new ApiCallback<User>() {
            @Override
            public void onSuccess(User user, HttpEntity<User> entity) {
                //缓存用户信息
                UserUtils.saveUser(user);
                mView.loginSuccess();
            }

            @Override
            public void onFail(int errorCode, String msg) {
            }
        });

    }
}
