/*
 * ButterKnife binder for SetActivity. It binds no fields, only the click handlers for ll_feedback
 * and tv_logout, and it keeps both views so unbind can detach the listeners.
 */
package com.ralvato.tianqiforecast.ui.activity.set;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvato.tianqiforecast.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View feedbackView;

  private View logoutView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onFeedbackClick'");
    feedbackView = view;
    // Each click is forwarded to the activity through ButterKnife's debouncing listener, which
    // suppresses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onLogoutClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checks and clears the field directly, because no field references on the activity need
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners are detached so the views no longer reference the activity.
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
