/*
 * Declares the binding for the item_category_layout row, whose concrete class is generated and
 * implements setAreaBean for a CategoryBean. Each static factory either inflates
 * item_category_layout or wraps a view that is already inflated. Both paths reach ViewDataBinding,
 * which uses the mapper chain from android.databinding.DataBinderMapperImpl to pick the concrete
 * class. Overloads without a component argument use DataBindingUtil's default component.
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
import com.android.yunhu.health.merchant.bean.CategoryBean;

/**
 * The layout's views carry no ids, so this class exposes none; the name text and the check mark
 * are bound from the areaBean variable.
 */
public abstract class ItemCategoryLayoutBinding extends ViewDataBinding {
    @Bindable
    protected CategoryBean mAreaBean;

    /**
     * _localFieldCount is how many observable fields the generated subclass watches;
     * ViewDataBinding keeps one listener slot per field.
     */
    protected ItemCategoryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * A null bean is allowed by the annotation.
     */
    public abstract void setAreaBean(@Nullable CategoryBean areaBean);

    @Nullable
    public CategoryBean getAreaBean() {
        // Stays null until setAreaBean has been called.
        return mAreaBean;
    }

    @NonNull
    public static ItemCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies the layout params for the row's XML; it gets the row as a child only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id is what the mapper uses to choose the generated subclass for
        // item_category_layout.
        return ViewDataBinding.<ItemCategoryLayoutBinding>inflateInternal(inflater, R.layout.item_category_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the row's root layout attributes take effect only once it
        // is added to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ItemCategoryLayoutBinding>inflateInternal(inflater, R.layout.item_category_layout, null, false, bindingComponent);
    }
    /**
     * The given view must be the root of item_category_layout for the cast to succeed.
     */
    public static ItemCategoryLayoutBinding bind(@NonNull View view) {
        // For a view inflated without data binding, e.g. by a plain LayoutInflater call.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCategoryLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemCategoryLayoutBinding)bind(bindingComponent, view, R.layout.item_category_layout);
    }
}
