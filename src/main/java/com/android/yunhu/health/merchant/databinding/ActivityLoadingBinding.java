/*
 * Abstract data-binding class for the activity_loading layout. It exposes three views found by id
 * (loadingImage, loadingLayout and loadingTime) and two bindable variables, a time string and a
 * LoadingEvent. The static factories work as in the other bindings: the overloads without a
 * binding component pass DataBindingUtil.getDefaultComponent(), and the deprecated overloads
 * inflate or bind R.layout.activity_loading through ViewDataBinding. ActivityLoadingBindingImpl
 * implements both setters, marking its dirty bits and requesting a rebind, and performs the view
 * updates.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.event.LoadingEvent;

public abstract class ActivityLoadingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView loadingImage;
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final LinearLayout loadingTime;
    /**
     * Set only through setTime in the subclass, which also marks it dirty; getTime returns it
     * unchanged, or null before it is set.
     */
    @Bindable
    protected String mTime;
    /**
     * Its clickSkip method becomes the click handler of the layout's bound text view once bindings
     * run.
     */
    @Bindable
    protected LoadingEvent mLoadingEvent;

    /**
     * The three views come from slots 3, 2 and 4 of the subclass's bindings array, in this
     * parameter order, not in slot order.
     */
    protected ActivityLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView loadingImage
        , LinearLayout loadingLayout
        , LinearLayout loadingTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingImage = loadingImage;
        this.loadingLayout = loadingLayout;
        this.loadingTime = loadingTime;
    }
    /**
     * Abstract so that the subclass can pair storing the value with a dirty bit and a rebind
     * request.
     */
    public abstract void setTime(@Nullable String time);

    @Nullable
    public String getTime() {
        return mTime;
    }
    /**
     * Same pattern as setTime, but it drives the click listener rather than the text.
     */
    public abstract void setLoadingEvent(@Nullable LoadingEvent loadingEvent);

    @Nullable
    public LoadingEvent getLoadingEvent() {
        return mLoadingEvent;
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Delegates to inflateInternal with this layout id; with attachToRoot true and a non-null
        // root the view is added to root.
        return ViewDataBinding.<ActivityLoadingBinding>inflateInternal(inflater, R.layout.activity_loading, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached with a null parent, so the caller must attach the returned root view.
        return ViewDataBinding.<ActivityLoadingBinding>inflateInternal(inflater, R.layout.activity_loading, null, false, bindingComponent);
    }
    public static ActivityLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoadingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast depends on view being the root of an activity_loading layout.
        return (ActivityLoadingBinding)bind(bindingComponent, view, R.layout.activity_loading);
    }
}
