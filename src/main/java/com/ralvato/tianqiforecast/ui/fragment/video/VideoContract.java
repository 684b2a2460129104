/*
 * Empty view and presenter interfaces for the video screen that extend only the MVP base types.
 */
package com.ralvato.tianqiforecast.ui.fragment.video;

import com.ralvato.tianqiforecast.ui.mvp.base.BasePresenter;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseView;

public class VideoContract {
  interface View extends BaseView {

  }

  interface Presenter extends BasePresenter<View> {

  }
}
