/*
 * ButterKnife binder for ReigsterActivity. It assigns the three input fields and tv_code, and it
 * wires tv_code and tv_submit to onCodeClick and onSubmitClick. It keeps references to the two
 * clicked views so unbind can detach their listeners.
 */
package com.ralvato.tianqiforecast.ui.activity.reigster;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvato.tianqiforecast.R;

public class ReigsterActivity_ViewBinding implements Unbinder {
  private ReigsterActivity target;

  private View codeView;

  private View submitView;

  @UiThread
  public ReigsterActivity_ViewBinding(ReigsterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReigsterActivity_ViewBinding(final ReigsterActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    View view;
    // tv_code is found once and used both as the activity field and as the click source, so the
    // description names both uses.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onCodeClick'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    codeView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated taps before it forwards the
    // click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodeClick();
      }
    });
    target.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
    // tv_submit is used only for its click handler and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReigsterActivity target = this.target;
    // Guards against a second unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.tv_code = null;
    target.et_pass = null;

    // Listeners are detached, so the views no longer call into an activity that has been unbound.
    codeView.setOnClickListener(null);
    codeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
