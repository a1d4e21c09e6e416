/*
 * Looks up each view LoginActivity needs in the given root, writes them into the activity's
 * fields, and attaches debounced click listeners that all call the single onViewClicked, which
 * must tell the views apart by their id. unbind reverses this: it nulls the activity's fields and
 * then detaches each listener through the click views kept here. The constructors need the layout
 * already set, since findRequiredView fails when an id is absent.
 */
package com.android.yunhu.health.merchant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yunhu.health.merchant.R;

/**
 * Binds LoginActivity's views and routes its five clicks (WeChat row, get code, login, agreement
 * row, user agreement) to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; its null marks the binding as spent.
   */
  private LoginActivity target;

  /**
   * Kept so unbind can detach listeners, including those on views with no activity field.
   */
  private View llWechatClick;

  private View loginGetCodeClick;

  private View loginLoginClick;

  private View llAgreeClick;

  private View loginUserAgreementClick;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the root searched for all ids, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing or of the
    // wrong type.
    target.loginInputPhone = Utils.findRequiredViewAsType(source, R.id.login_input_phone, "field 'loginInputPhone'", EditText.class);
    target.loginInputCode = Utils.findRequiredViewAsType(source, R.id.login_input_code, "field 'loginInputCode'", EditText.class);
    // ll_wechat and login_get_code are both fields and click targets, so each is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'onViewClicked'");
    target.ll_wechat = Utils.castView(view, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    llWechatClick = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // with the previous one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_get_code, "field 'login_get_code' and method 'onViewClicked'");
    target.login_get_code = Utils.castView(view, R.id.login_get_code, "field 'login_get_code'", TextView.class);
    loginGetCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // login_login, ll_agree and login_user_agreement are only click targets, so the activity gets
    // no field for them and only the fields here reach them.
    view = Utils.findRequiredView(source, R.id.login_login, "method 'onViewClicked'");
    loginLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onViewClicked'");
    llAgreeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_user_agreement, "method 'onViewClicked'");
    loginUserAgreementClick = view;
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
    LoginActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means it holds no views once unbind returns.
    target.loginInputPhone = null;
    target.loginInputCode = null;
    target.ll_wechat = null;
    target.ivLogo = null;
    target.tvAppName = null;
    target.iv_select = null;
    target.login_get_code = null;

    // Each listener is removed from its view, since each listener refers back to the activity.
    llWechatClick.setOnClickListener(null);
    llWechatClick = null;
    loginGetCodeClick.setOnClickListener(null);
    loginGetCodeClick = null;
    loginLoginClick.setOnClickListener(null);
    loginLoginClick = null;
    llAgreeClick.setOnClickListener(null);
    llAgreeClick = null;
    loginUserAgreementClick.setOnClickListener(null);
    loginUserAgreementClick = null;
  }
}
