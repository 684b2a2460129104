/*
 * Video tab fragment that inflates its layout and does nothing else: it ignores its arguments,
 * does no view setup, and VideoPresenter adds no behaviour.
 */
package com.ralvato.tianqiforecast.ui.fragment.video;

import android.os.Bundle;

import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseFragment;

public class VideoFragment extends BaseFragment<VideoContract.View,VideoPresenter> implements VideoContract.View{
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_video;
  }

  @Override
  protected void handleIntent(Bundle bundle) {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {

  }
}
