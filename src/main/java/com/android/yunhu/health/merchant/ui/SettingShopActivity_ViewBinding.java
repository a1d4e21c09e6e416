/*
 * Binds the views of SettingShopActivity's layout to the activity's fields and sends clicks on
 * eight views to its single onViewClicked method, using Butter Knife's Unbinder contract. The
 * constructor looks up each required view under a root view and stores it in the target's field.
 * For each clickable view it also keeps its own reference, so the listener can be removed later.
 * unbind reverses both steps: it clears the target's fields, then detaches and drops every
 * listener it installed. Binding must happen after the layout is in place, and unbind may run only
 * once per instance.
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

public class SettingShopActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as cleared and makes a second unbind
   * call fail.
   */
  private SettingShopActivity target;

  /**
   * Each of these holds a view that got a click listener in the constructor, so unbind can remove
   * it. They are kept apart from the target's fields because some clickable views have no field
   * there.
   */
  private View view2131558535;

  private View view2131558541;

  private View view2131558654;

  private View view2131558655;

  private View view2131558540;

  private View view2131558567;

  private View view2131558569;

  private View mainRightView;

  @UiThread
  public SettingShopActivity_ViewBinding(SettingShopActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingShopActivity_ViewBinding(final SettingShopActivity target, View source) {
    this.target = target;

    // Reused temporary for each view that needs both a typed field and a listener.
    View view;
    // Each findRequiredViewAsType call throws if the id is not found under source or the view is
    // not of the given class. The quoted text names the field in that error.
    target.etNameOfShop = Utils.findRequiredViewAsType(source, R.id.et_name_of_shop, "field 'etNameOfShop'", TextView.class);
    target.etPrincipal = Utils.findRequiredViewAsType(source, R.id.et_principal, "field 'etPrincipal'", TextView.class);
    target.etContactWay = Utils.findRequiredViewAsType(source, R.id.et_contact_way, "field 'etContactWay'", TextView.class);
    target.shopArea = Utils.findRequiredViewAsType(source, R.id.shop_area, "field 'shopArea'", TextView.class);
    target.etDetailedAddress = Utils.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'etDetailedAddress'", TextView.class);
    target.etShopIntroduce = Utils.findRequiredViewAsType(source, R.id.et_shop_introduce, "field 'etShopIntroduce'", EditText.class);
    // Looked up as a plain View first, so the same object can be cast into the field and also kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.submit_audit, "field 'submitAudit' and method 'onViewClicked'");
    target.submitAudit = Utils.castView(view, R.id.submit_audit, "field 'submitAudit'", TextView.class);
    view2131558567 = view;
    // DebouncingOnClickListener drops a click that arrives too soon after an accepted one, so a
    // rapid double tap does not call onViewClicked twice. All listeners forward to the same
    // method, and the clicked view passed along is the only input that differs between them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_location_map = Utils.findRequiredViewAsType(source, R.id.tv_location_map, "field 'tv_location_map'", TextView.class);
    target.time_setting_business_tv = Utils.findRequiredViewAsType(source, R.id.time_setting_business_tv, "field 'time_setting_business_tv'", TextView.class);
    target.iv_main = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'iv_main'", ImageView.class);
    target.iv_license = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'iv_license'", ImageView.class);
    target.tv_classify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tv_classify'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rl_del_main = Utils.findRequiredViewAsType(source, R.id.rl_del_main, "field 'rl_del_main'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_logo, "field 'rl_logo' and method 'onViewClicked'");
    target.rl_logo = Utils.castView(view, R.id.rl_logo, "field 'rl_logo'", RelativeLayout.class);
    view2131558654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // No class is given, so fragment_one_top is stored as a plain View.
    target.fragment_one_top = Utils.findRequiredView(source, R.id.fragment_one_top, "field 'fragment_one_top'");
    // From here on the views get a listener but no field on the target; the only reference to them
    // is held in this binding.
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
    view2131558535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_business_hours, "method 'onViewClicked'");
    view2131558541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_classify, "method 'onViewClicked'");
    view2131558540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main, "method 'onViewClicked'");
    view2131558655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_license, "method 'onViewClicked'");
    view2131558569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_right, "method 'onViewClicked'");
    mainRightView = view;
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
    // Reads and clears target before touching any field, so a repeated call hits the null check
    // and throws instead of clearing twice.
    SettingShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views after unbind.
    target.etNameOfShop = null;
    target.etPrincipal = null;
    target.etContactWay = null;
    target.shopArea = null;
    target.etDetailedAddress = null;
    target.etShopIntroduce = null;
    target.submitAudit = null;
    target.tv_location_map = null;
    target.time_setting_business_tv = null;
    target.iv_main = null;
    target.iv_license = null;
    target.tv_classify = null;
    target.recyclerView = null;
    target.rl_del_main = null;
    target.rl_logo = null;
    target.iv_logo = null;
    target.fragment_one_top = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable.
    view2131558567.setOnClickListener(null);
    view2131558567 = null;
    view2131558654.setOnClickListener(null);
    view2131558654 = null;
    view2131558535.setOnClickListener(null);
    view2131558535 = null;
    view2131558541.setOnClickListener(null);
    view2131558541 = null;
    view2131558540.setOnClickListener(null);
    view2131558540 = null;
    view2131558655.setOnClickListener(null);
    view2131558655 = null;
    view2131558569.setOnClickListener(null);
    view2131558569 = null;
    mainRightView.setOnClickListener(null);
    mainRightView = null;
  }
}
