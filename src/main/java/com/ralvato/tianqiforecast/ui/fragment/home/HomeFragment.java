/*
 * Home tab fragment that only supplies its layout. BaseFragment inflates it, creates HomePresenter
 * from the second type argument and attaches this fragment, while the argument and view hooks here
 * do nothing.
 */
package com.ralvato.tianqiforecast.ui.fragment.home;

import android.os.Bundle;

import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseFragment;

/**
 * 首页：只有布局
 */
public class HomeFragment extends BaseFragment<HomeContract.View, HomePresenter> implements HomeContract.View {
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override
  protected void handleIntent(Bundle bundle) {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {

  }
}
