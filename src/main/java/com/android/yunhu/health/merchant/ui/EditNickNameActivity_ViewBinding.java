/*
 * Connects EditNickNameActivity's et_nickname and fragment_one_top fields and its onViewClicked
 * handler to views looked up by id under a root view. Without an explicit root, it uses the
 * window's decor view. A missing id or a view of the wrong type throws while binding. Both header
 * buttons get debouncing click listeners that call onViewClicked. unbind clears the fields and
 * listeners exactly once and throws on a second call.
 */
package com.android.yunhu.health.merchant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yunhu.health.merchant.R;

public class EditNickNameActivity_ViewBinding implements Unbinder {
  private EditNickNameActivity target;

  /**
   * Kept so that unbind can detach the click listeners it installed.
   */
  private View llLeftView;
  private View mainRightView;

  @UiThread
  public EditNickNameActivity_ViewBinding(EditNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNickNameActivity_ViewBinding(final EditNickNameActivity target, View source) {
    this.target = target;

    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.fragment_one_top = Utils.findRequiredView(source, R.id.fragment_one_top, "field 'fragment_one_top'");
    View view;
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
    llLeftView = view;
    // The debounced listener stops a double tap on save from calling setResult and finish twice.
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
    EditNickNameActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_nickname = null;
    target.fragment_one_top = null;

    llLeftView.setOnClickListener(null);
    llLeftView = null;
    mainRightView.setOnClickListener(null);
    mainRightView = null;
  }
}
