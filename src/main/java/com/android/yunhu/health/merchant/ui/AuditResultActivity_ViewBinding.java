/*
 * Binds AuditResultActivity's views and clicks for ButterKnife: the constructor finds nine views
 * under a root view, assigns them to the activity, and connects four clickable views to its
 * onViewClicked, which dispatches on the clicked id. The clickable views are also kept here so
 * unbind can clear their listeners after nulling the activity fields. Lookups are required, so the
 * layout must contain every id, and unbind may run only once.
 */
package com.android.yunhu.health.merchant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yunhu.health.merchant.R;

public class AuditResultActivity_ViewBinding implements Unbinder {
  private AuditResultActivity target;

  /**
   * Views holding a listener; three of the four have no activity field, so these are the only
   * references unbind can use to detach them.
   */
  private View mainRightClick;

  private View btnCheckOrderClick;

  private View btnToMainClick;

  private View llLeftClick;

  @UiThread
  public AuditResultActivity_ViewBinding(AuditResultActivity target) {
    // Searches the activity's decor view, covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditResultActivity_ViewBinding(final AuditResultActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
    // main_right is both a field and a click target, so it is found once and cast to LinearLayout;
    // a mismatch fails with the field named in the message.
    view = Utils.findRequiredView(source, R.id.main_right, "field 'mainRight' and method 'onViewClicked'");
    target.mainRight = Utils.castView(view, R.id.main_right, "field 'mainRight'", LinearLayout.class);
    mainRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMiddleDes = Utils.findRequiredViewAsType(source, R.id.tv_middle_des, "field 'tvMiddleDes'", TextView.class);
    // tvBottomDes is typed as LinearLayout here because the activity declares it so; the lookup
    // checks the actual view class.
    target.tvBottomDes = Utils.findRequiredViewAsType(source, R.id.tv_bottom_des, "field 'tvBottomDes'", LinearLayout.class);
    target.ll_two_btn = Utils.findRequiredViewAsType(source, R.id.ll_two_btn, "field 'll_two_btn'", LinearLayout.class);
    target.tv_des_first = Utils.findRequiredViewAsType(source, R.id.tv_des_first, "field 'tv_des_first'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // Bound untyped, so any view class passes.
    target.fragment_one_top = Utils.findRequiredView(source, R.id.fragment_one_top, "field 'fragment_one_top'");
    view = Utils.findRequiredView(source, R.id.btn_check_order, "method 'onViewClicked'");
    btnCheckOrderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_main, "method 'onViewClicked'");
    btnToMainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
    llLeftClick = view;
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
    AuditResultActivity target = this.target;
    // Fails on a repeated call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mainTitle = null;
    target.mainRight = null;
    target.tvMiddleDes = null;
    target.tvBottomDes = null;
    target.ll_two_btn = null;
    target.tv_des_first = null;
    target.iv_logo = null;
    target.fragment_one_top = null;

    // Clearing the listeners drops the anonymous objects that capture the activity.
    mainRightClick.setOnClickListener(null);
    mainRightClick = null;
    btnCheckOrderClick.setOnClickListener(null);
    btnCheckOrderClick = null;
    btnToMainClick.setOnClickListener(null);
    btnToMainClick = null;
    llLeftClick.setOnClickListener(null);
    llLeftClick = null;
  }
}
