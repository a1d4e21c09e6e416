/*
 * Binds BindUserActivity's four field views and its two click targets, get-code and login, to
 * onViewClicked, keeping the clickable views so unbind can detach their listeners after nulling
 * the activity fields; every id must exist in the layout and unbind runs only once.
 */
package com.android.yunhu.health.merchant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yunhu.health.merchant.R;

public class BindUserActivity_ViewBinding implements Unbinder {
  private BindUserActivity target;

  /**
   * loginGetCodeClick is the same view as the activity's login_get_code field; loginLoginClick is
   * click-only.
   */
  private View loginGetCodeClick;

  private View loginLoginClick;

  @UiThread
  public BindUserActivity_ViewBinding(BindUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindUserActivity_ViewBinding(final BindUserActivity target, View source) {
    this.target = target;

    View view;
    target.loginInputPhone = Utils.findRequiredViewAsType(source, R.id.login_input_phone, "field 'loginInputPhone'", EditText.class);
    target.loginInputCode = Utils.findRequiredViewAsType(source, R.id.login_input_code, "field 'loginInputCode'", EditText.class);
    // Looked up once and cast to TextView, since the activity needs it both as a field for
    // countdown text and as a click target.
    view = Utils.findRequiredView(source, R.id.login_get_code, "field 'login_get_code' and method 'onViewClicked'");
    target.login_get_code = Utils.castView(view, R.id.login_get_code, "field 'login_get_code'", TextView.class);
    loginGetCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Untyped binding; any view class is accepted.
    target.fragment_one_top = Utils.findRequiredView(source, R.id.fragment_one_top, "field 'fragment_one_top'");
    view = Utils.findRequiredView(source, R.id.login_login, "method 'onViewClicked'");
    loginLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindUserActivity target = this.target;
    // A second unbind fails here, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginInputPhone = null;
    target.loginInputCode = null;
    target.login_get_code = null;
    target.fragment_one_top = null;

    // Removing listeners drops the anonymous objects that hold the activity.
    loginGetCodeClick.setOnClickListener(null);
    loginGetCodeClick = null;
    loginLoginClick.setOnClickListener(null);
    loginLoginClick = null;
  }
}
