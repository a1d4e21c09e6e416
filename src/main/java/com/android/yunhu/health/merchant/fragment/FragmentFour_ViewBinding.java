/*
 * Connects FragmentFour's annotated fields and click handler to the views of its inflated layout,
 * and later undoes that connection. The constructor looks up five views into the fragment's fields
 * and attaches a debouncing listener to six clickable views, each of which forwards to
 * onViewClicked. Those six views are kept in fields so that unbind can detach the listeners and
 * release every reference.
 */
package com.android.yunhu.health.merchant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yunhu.health.merchant.R;
import com.yunhu.health.yhlibrary.widget.CircleImageView;

public class FragmentFour_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means unbind has already run.
   */
  private FragmentFour target;

  /**
   * Like the five view fields below, this holds a clickable view only so that unbind can remove
   * its listener.
   */
  private View view2131231082;

  private View view2131231080;

  private View view2131231076;

  private View view2131231096;

  private View view2131230967;

  private View view2131231232;

  @UiThread
  public FragmentFour_ViewBinding(final FragmentFour target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the view is missing or has another
    // type. A layout change that drops one of these IDs therefore breaks binding at once.
    target.settingCache = Utils.findRequiredViewAsType(source, R.id.setting_cache, "field 'settingCache'", TextView.class);
    target.settingCurrentVersion = Utils.findRequiredViewAsType(source, R.id.setting_current_version, "field 'settingCurrentVersion'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.iv_head_img = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'iv_head_img'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_clean_cache, "method 'onViewClicked'");
    view2131231082 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check_update, "method 'onViewClicked'");
    view2131231080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_me, "method 'onViewClicked'");
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service_agreement, "method 'onViewClicked'");
    view2131231096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    view2131231232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'onViewClicked'");
    view2131230967 = view;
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
    FragmentFour target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields means the fragment holds none of these views after unbind.
    target.settingCache = null;
    target.settingCurrentVersion = null;
    target.tvNickname = null;
    target.tvMobile = null;
    target.iv_head_img = null;

    // Removing each listener stops a retained view from calling back into the fragment after
    // unbind.
    view2131231082.setOnClickListener(null);
    view2131231082 = null;
    view2131231080.setOnClickListener(null);
    view2131231080 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231096.setOnClickListener(null);
    view2131231096 = null;
    view2131231232.setOnClickListener(null);
    view2131231232 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
  }
}
