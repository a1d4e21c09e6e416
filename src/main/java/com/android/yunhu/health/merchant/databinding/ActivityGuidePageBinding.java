/*
 * Abstract data-binding class for the activity_guide_page layout. It exposes that layout's
 * ViewPager and a bindable GuidePageEvent variable, and its static factories inflate or bind the
 * layout. The overloads that take no binding component pass DataBindingUtil.getDefaultComponent()
 * to the deprecated overloads. Those call ViewDataBinding.inflateInternal, or the base bind
 * helper, with R.layout.activity_guide_page. ActivityGuidePageBindingImpl supplies
 * setGuidePageEvent and the dirty-flag handling.
 */
package com.android.yunhu.health.merchant.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.event.GuidePageEvent;

public abstract class ActivityGuidePageBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager guidePageViewpager;
    @Bindable
    protected GuidePageEvent mGuidePageEvent;

    /**
     * The subclass locates the ViewPager through mapBindings and passes it in here;
     * _localFieldCount is the number of observable fields the subclass tracks, which it gives as
     * 0.
     */
    protected ActivityGuidePageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager guidePageViewpager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidePageViewpager = guidePageViewpager;
    }
    /**
     * Abstract so that the generated subclass decides whether setting the event marks anything
     * dirty.
     */
    public abstract void setGuidePageEvent(@Nullable GuidePageEvent guidePageEvent);

    @Nullable
    public GuidePageEvent getGuidePageEvent() {
        return mGuidePageEvent;
    }

    @NonNull
    public static ActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Passing attachToRoot true with a non-null root adds the inflated view to root, following
        // normal LayoutInflater rules.
        return ViewDataBinding.<ActivityGuidePageBinding>inflateInternal(inflater, R.layout.activity_guide_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // hierarchy itself.
        return ViewDataBinding.<ActivityGuidePageBinding>inflateInternal(inflater, R.layout.activity_guide_page, null, false, bindingComponent);
    }
    public static ActivityGuidePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityGuidePageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on view being the root of an activity_guide_page layout; a view from
        // another layout does not yield this binding.
        return (ActivityGuidePageBinding)bind(bindingComponent, view, R.layout.activity_guide_page);
    }
}
