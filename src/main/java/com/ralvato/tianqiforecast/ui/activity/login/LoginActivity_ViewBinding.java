/*
 * Connects LoginActivity's two EditText fields and four clickable views to the layout, and routes
 * each click to the matching activity method. Each click view is looked up once in the constructor
 * and kept in a field so that unbind can clear its listener and drop the reference.
 */
package com.ralvato.tianqiforecast.ui.activity.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvato.tianqiforecast.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvZcView;
  private View tvLoginView;
  private View tvFindPassView;
  private View tvRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout, so
    // a layout change shows up at bind time and not as a later null.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
    // The local view is reused for each lookup; the per-view fields exist only so that unbind can
    // reach them.
    view = Utils.findRequiredView(source, R.id.tv_zc, "method 'onZcClick'");
    tvZcView = view;
    // Each click goes through a debouncing listener that forwards to the activity method with the
    // same name.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZcClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onLoginClick'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_pass, "method 'onFindClick'");
    tvFindPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onRegisterClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_pass = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    tvZcView.setOnClickListener(null);
    tvZcView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvFindPassView.setOnClickListener(null);
    tvFindPassView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
