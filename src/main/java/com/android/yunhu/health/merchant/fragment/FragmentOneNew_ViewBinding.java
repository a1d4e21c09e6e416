/*
 * Wires FragmentOneNew's annotated view fields and the scan-button click when constructed, and
 * clears them on unbind. Each required lookup throws if the id is missing or the view has the
 * wrong type, naming the field or method in the message. The scan click passes through a
 * debouncing listener to onViewClicked.
 */
package com.android.yunhu.health.merchant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yunhu.health.merchant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentOneNew_ViewBinding implements Unbinder {
  private FragmentOneNew target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View mainRightScan;

  @UiThread
  public FragmentOneNew_ViewBinding(final FragmentOneNew target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvOrderformNum = Utils.findRequiredViewAsType(source, R.id.tv_orderform_num, "field 'tvOrderformNum'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.ll_action_bar = Utils.findRequiredViewAsType(source, R.id.ll_action_bar, "field 'll_action_bar'", LinearLayout.class);
    target.fragment_one_top = Utils.findRequiredView(source, R.id.fragment_one_top, "field 'fragment_one_top'");
    view = Utils.findRequiredView(source, R.id.main_right_scan, "method 'onViewClicked'");
    mainRightScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOneNew target = this.target;
    // target is nulled at once, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tvIncome = null;
    target.tvOrderformNum = null;
    target.tv_no_data = null;
    target.ll_action_bar = null;
    target.fragment_one_top = null;

    mainRightScan.setOnClickListener(null);
    mainRightScan = null;
  }
}
