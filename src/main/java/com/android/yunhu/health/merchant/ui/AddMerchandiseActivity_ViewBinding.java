/*
 * Wires the views of AddMerchandiseActivity's layout into its fields and routes six clickable
 * views to its single onViewClicked handler, which tells them apart by view id. The constructor
 * looks up each view under a root view, assigns it to the activity, and keeps the clickable ones
 * in private fields; unbind later nulls the activity fields and detaches those listeners. Binding
 * must run after the activity's content view is set, since every lookup is required and fails on a
 * missing id, and unbind may be called only once.
 */
package com.android.yunhu.health.merchant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yunhu.health.merchant.R;
import com.kyleduo.switchbutton.SwitchButton;

public class AddMerchandiseActivity_ViewBinding implements Unbinder {
  private AddMerchandiseActivity target;

  /**
   * Each ...Click field keeps the view that got a listener, so unbind can detach it even after the
   * activity's own reference is cleared; the last four of these views have no activity field at
   * all.
   */
  private View tvDeleteClick;

  private View tvContinueAddClick;

  private View llLeftClick;

  private View mainRightClick;

  private View rlMainClick;

  private View rlClassifyClick;

  @UiThread
  public AddMerchandiseActivity_ViewBinding(AddMerchandiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMerchandiseActivity_ViewBinding(final AddMerchandiseActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.iv_main = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'iv_main'", ImageView.class);
    target.tv_classify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tv_classify'", TextView.class);
    target.etProductName = Utils.findRequiredViewAsType(source, R.id.et_product_name, "field 'etProductName'", EditText.class);
    target.etProductPrice = Utils.findRequiredViewAsType(source, R.id.et_product_price, "field 'etProductPrice'", EditText.class);
    target.etProductIntroduce = Utils.findRequiredViewAsType(source, R.id.et_product_introduce, "field 'etProductIntroduce'", EditText.class);
    // Views bound both as a field and as a click target are looked up once untyped, then cast; the
    // description string names both roles in the error thrown when the id is missing or the type
    // is wrong.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteClick = view;
    // Every listener forwards to the same onViewClicked, so adding a click target here needs a
    // matching case keyed on its id in the activity; the debouncing listener drops extra taps that
    // arrive before a previous click's reset has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.main_title = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'main_title'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.sb_putaway = Utils.findRequiredViewAsType(source, R.id.sb_putaway, "field 'sb_putaway'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_continue_add, "field 'tv_continue_add' and method 'onViewClicked'");
    target.tv_continue_add = Utils.castView(view, R.id.tv_continue_add, "field 'tv_continue_add'", TextView.class);
    tvContinueAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_original_price = Utils.findRequiredViewAsType(source, R.id.et_original_price, "field 'et_original_price'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rlTopTip = Utils.findRequiredViewAsType(source, R.id.rl_top_tip, "field 'rlTopTip'", RelativeLayout.class);
    // Bound without a type, so any view class is accepted.
    target.fragment_one_top = Utils.findRequiredView(source, R.id.fragment_one_top, "field 'fragment_one_top'");
    // Bound for clicks only; the activity holds no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
    llLeftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_right, "method 'onViewClicked'");
    mainRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main, "method 'onViewClicked'");
    rlMainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_classify, "method 'onViewClicked'");
    rlClassifyClick = view;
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
    AddMerchandiseActivity target = this.target;
    // A second unbind fails fast here because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields releases the view references; code in the activity reading them
    // after unbind gets null.
    target.recyclerView = null;
    target.iv_main = null;
    target.tv_classify = null;
    target.etProductName = null;
    target.etProductPrice = null;
    target.etProductIntroduce = null;
    target.tvDelete = null;
    target.main_title = null;
    target.iv_right = null;
    target.sb_putaway = null;
    target.tv_continue_add = null;
    target.et_original_price = null;
    target.tvTip = null;
    target.rlTopTip = null;
    target.fragment_one_top = null;

    // Detaching listeners lets the views stop holding the anonymous listeners, which capture the
    // activity.
    tvDeleteClick.setOnClickListener(null);
    tvDeleteClick = null;
    tvContinueAddClick.setOnClickListener(null);
    tvContinueAddClick = null;
    llLeftClick.setOnClickListener(null);
    llLeftClick = null;
    mainRightClick.setOnClickListener(null);
    mainRightClick = null;
    rlMainClick.setOnClickListener(null);
    rlMainClick = null;
    rlClassifyClick.setOnClickListener(null);
    rlClassifyClick = null;
  }
}
