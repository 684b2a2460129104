/*
 * Pairs the profile screen's view and presenter: the presenter's getUser fetches user data and
 * returns it through the view's userInfo.
 */
package com.ralvato.tianqiforecast.ui.fragment.my;

import com.ralvato.tianqiforecast.entity.UserInfo;
import com.ralvato.tianqiforecast.ui.mvp.base.BasePresenter;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseView;

public class MyContract {
  interface View extends BaseView {
    /**
     * 用户信息
     *
     * @param userInfo
     */
    void userInfo(UserInfo userInfo);
  }

  interface Presenter extends BasePresenter<View> {
    /**
     * 获取用户信息
     */
    void getUser();
  }
}
