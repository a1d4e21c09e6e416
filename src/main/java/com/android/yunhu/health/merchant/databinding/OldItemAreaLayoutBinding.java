/*
 * Declares the binding for the old_item_area_layout row, whose concrete class is generated and
 * implements setAreaBean for an OldAreaBean. The static factories either inflate
 * old_item_area_layout or wrap a view already inflated from it. Both routes go through
 * ViewDataBinding, which picks the concrete class through the mapper chain that
 * android.databinding.DataBinderMapperImpl starts. Methods without a component argument use
 * DataBindingUtil's default component.
 */
package com.android.yunhu.health.merchant.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.bean.OldAreaBean;

/**
 * The layout's views carry no ids, so this class exposes none; the name text and the check mark
 * are bound from the areaBean variable.
 */
public abstract class OldItemAreaLayoutBinding extends ViewDataBinding {
    @Bindable
    protected OldAreaBean mAreaBean;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the generated subclass
     * listens to.
     */
    protected OldItemAreaLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * A null bean is allowed by the annotation.
     */
    public abstract void setAreaBean(@Nullable OldAreaBean areaBean);

    @Nullable
    public OldAreaBean getAreaBean() {
        // Stays null until setAreaBean has been called.
        return mAreaBean;
    }

    @NonNull
    public static OldItemAreaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false the row is returned unattached, but root still supplies its
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static OldItemAreaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The mapper matches this layout id to the generated subclass for old_item_area_layout.
        return ViewDataBinding.<OldItemAreaLayoutBinding>inflateInternal(inflater, R.layout.old_item_area_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OldItemAreaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the row's root layout attributes wait until the view is put into
        // a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static OldItemAreaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<OldItemAreaLayoutBinding>inflateInternal(inflater, R.layout.old_item_area_layout, null, false, bindingComponent);
    }
    /**
     * The given view must be the root of old_item_area_layout for the cast to succeed.
     */
    public static OldItemAreaLayoutBinding bind(@NonNull View view) {
        // Wraps a view already inflated from old_item_area_layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static OldItemAreaLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (OldItemAreaLayoutBinding)bind(bindingComponent, view, R.layout.old_item_area_layout);
    }
}
