/*
 * Looks up four views in the fragment's root view and writes them into FragmentTwo's fields;
 * unbind clears those fields and may be called only once per binding.
 */
package com.android.yunhu.health.merchant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.yunhu.health.merchant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds FragmentTwo's four views. The messages tab has no bound clicks.
 */
public class FragmentTwo_ViewBinding implements Unbinder {
  private FragmentTwo target;

  @UiThread
  public FragmentTwo_ViewBinding(FragmentTwo target, View source) {
    // target is kept only so unbind can clear the same fragment's fields later.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type.
    target.fragment_two_top = Utils.findRequiredView(source, R.id.fragment_two_top, "field 'fragment_two_top'");
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTwo target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the released views, so they cannot be
    // touched after unbinding.
    target.fragment_two_top = null;
    target.tv_no_data = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
