/*
 * Fetches the current user through Api.userInfo, passing the view's context and a null second
 * argument. A successful result goes straight to the view's userInfo; a failure makes no call to
 * the view.
 */
package com.ralvato.tianqiforecast.ui.fragment.my;

import com.ralvato.tianqiforecast.api.Api;
import com.ralvato.tianqiforecast.api.ApiCallback;
import com.ralvato.tianqiforecast.entity.HttpEntity;
import com.ralvato.tianqiforecast.entity.UserInfo;
import com.ralvato.tianqiforecast.ui.mvp.base.BasePAV;

public class MyPresenter extends BasePAV<MyContract.View> implements MyContract.Presenter{

  @Override
  public void getUser() {
    Api.userInfo(mView.getContext(), null, new ApiCallback<UserInfo>() {
      @Override
      public void onSuccess(UserInfo data, HttpEntity<UserInfo> entity) {
        mView.userInfo(data);
      }

      @Override
      public void onFail(int code, String message) {

      }
    });
  }
}
