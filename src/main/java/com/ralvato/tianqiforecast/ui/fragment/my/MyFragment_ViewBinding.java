/*
 * Binds MyFragment's views and click handlers against an inflated layout, and releases them again.
 * The constructor looks up six required views by id and writes them into the fragment's fields. It
 * then attaches debouncing click listeners to three rows, and these call the fragment's handlers.
 * unbind reverses all of this and may run only once.
 */
package com.ralvato.tianqiforecast.ui.fragment.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvato.tianqiforecast.R;

public class MyFragment_ViewBinding implements Unbinder{
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private MyFragment target;

  /**
   * Row views kept only so unbind can remove their listeners.
   */
  private View llVersionView;
  private View llSetView;
  private View llPermissionView;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;
    // ButterKnife throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
    target.sr_layout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'sr_layout'", SmartRefreshLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);

    View view;
    view = Utils.findRequiredView(source,R.id.ll_version,"method 'onVersionClick'");
    llVersionView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid taps call onVersionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVersionClick();
      }
    });

    view = Utils.findRequiredView(source,R.id.ll_set,"method 'onSetClick'");
    llSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetClick();
      }
    });

    view = Utils.findRequiredView(source,R.id.ll_permission,"method 'onPermissionClick'");
    llPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so the fragment no longer holds the view tree after
    // unbinding.
    target.iv_header = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.rl_ad = null;
    target.sr_layout = null;
    target.tv_version = null;

    // Listeners are removed before the references are dropped, since each listener captures the
    // fragment.
    llVersionView.setOnClickListener(null);
    llVersionView = null;
    llSetView.setOnClickListener(null);
    llSetView = null;
    llPermissionView.setOnClickListener(null);
    llPermissionView = null;
  }
}
