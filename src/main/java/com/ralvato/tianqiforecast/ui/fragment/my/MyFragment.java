/*
 * Profile tab fragment that shows the user's avatar, nickname and mobile number, which MyPresenter
 * delivers by calling back into userInfo. The user is requested when the view is set up and again
 * on each resume. The generated binding wires taps on the version, settings and permission rows.
 * The version row posts an event on the default bus, settings navigates by route, and permission
 * opens a confirm dialog that leads to the usage-access settings screen. Pull-to-refresh is on
 * with load-more off, and each refresh finishes at once.
 */
package com.ralvato.tianqiforecast.ui.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvelix.commen.ARouteConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralvato.tianqiforecast.Event.UpVersionEvent;
import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.cache.SystemCache;
import com.ralvato.tianqiforecast.entity.UserInfo;
import com.ralvato.tianqiforecast.ui.dialog.CommDialog;
import com.ralvato.tianqiforecast.ui.mvp.base.BaseFragment;
import com.ralvato.tianqiforecast.utils.BitmapUtil;
import com.ralvato.tianqiforecast.utils.DialogUtil;

import org.greenrobot.eventbus.EventBus;

public class MyFragment extends BaseFragment<MyContract.View,MyPresenter> implements MyContract.View, OnRefreshListener{

  @BindView(R.id.iv_header)
  ImageView iv_header;

  @BindView(R.id.tv_name)
  TextView tv_name;

  @BindView(R.id.tv_phone)
  TextView tv_phone;
  @BindView(R.id.rl_ad)
  RelativeLayout rl_ad;

  @BindView(R.id.sr_layout)
  SmartRefreshLayout sr_layout;

  @BindView(R.id.tv_version)
  TextView tv_version;

  /**
   * Kept in a field so the dialog's own click listener can dismiss it; it is replaced each time
   * the permission row is tapped.
   */
  CommDialog dialog;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_my;
  }

  @Override
  protected void handleIntent(Bundle bundle) {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    mPresenter.getUser();
    sr_layout.setOnRefreshListener(this);
    sr_layout.setEnableLoadMore(false);
    // autoRefresh triggers onRefresh below, which ends the refresh straight away.
    sr_layout.autoRefresh();
  }

  @OnClick({ R.id.ll_version})
  public void onVersionClick(){
    EventBus.getDefault().post(new UpVersionEvent());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Requests the user on every resume as well, so the header is refilled whenever the fragment
    // returns to the foreground.
    mPresenter.getUser();
  }

  @Override
  public void userInfo(UserInfo userInfo) {
    // Loads an avatar only when the icon is non-null and non-empty; otherwise the header image
    // keeps its current content.
    if (!TextUtils.isEmpty(userInfo.getIcon())) {
      BitmapUtil.showRadiusImage(getContext(), userInfo.getIcon(), 50, iv_header);
    }

    tv_name.setText(userInfo.getNickname());
    tv_phone.setText(userInfo.getMobile());
  }

  @OnClick(R.id.ll_set)
  public void onSetClick() {
    ARouter.getInstance().build(ARouteConfig.getSet()).navigation();
  }

  @OnClick(R.id.ll_permission)
  public void onPermissionClick(){
    dialog = DialogUtil.showCommDialog(getFragmentManager(), "为保证软件正常运行，" +
        "在打开的界面找到当前应用，打开相应的权限！", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        // Marks the app as launched in the system cache once the user has been sent to the
        // settings screen.
        SystemCache.setLaunched();
        dialog.dismiss();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  private void showAD() {

  }


  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    showAD();
    sr_layout.finishRefresh();
  }
}
