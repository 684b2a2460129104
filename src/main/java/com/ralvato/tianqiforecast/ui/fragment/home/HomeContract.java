/*
 * Declares the home screen's MVP pair, a View and a Presenter, which add nothing beyond the base
 * getContext and attach/detach contracts.
 */
package com.ralvato.tianqiforecast.ui.fragment.home;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePresenter;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseView;

public class HomeContract {
  interface View extends BaseView {
  }

  interface Presenter extends BasePresenter<View> {
  }
}
