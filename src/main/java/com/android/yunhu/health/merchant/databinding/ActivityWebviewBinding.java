/*
 * Abstract data-binding class for the activity_webview layout. It exposes ten views found by id,
 * among them a BridgeWebView, a ProgressBar and several LinearLayouts, plus one bindable title
 * string. The static factories follow the same pattern as the other bindings. The overloads
 * without a binding component pass DataBindingUtil.getDefaultComponent(), and the deprecated ones
 * inflate or bind R.layout.activity_webview through ViewDataBinding. setTitle is abstract, so a
 * concrete subclass decides how the title marks itself dirty and reaches the views. The view
 * fields are final and are assigned only in the constructor.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.yunhu.health.yhlibrary.widget.jsbridge.BridgeWebView;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so callers get only View methods from it without a cast.
     */
    @NonNull
    public final View fragmentOneTop;
    @NonNull
    public final LinearLayout llTop;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final LinearLayout webViewLl;
    @NonNull
    public final LinearLayout webViewLlBack;
    @NonNull
    public final LinearLayout webViewRlScan;
    @NonNull
    public final LinearLayout webViewRlSearch;
    @NonNull
    public final LinearLayout webViewRlTv;
    /**
     * The only field whose type comes from the yhlibrary module rather than from Android.
     */
    @NonNull
    public final BridgeWebView webviewWv;
    @Bindable
    protected String mTitle;

    /**
     * The subclass locates all ten views through mapBindings and passes them in this fixed
     * parameter order, which must match the assignments below.
     */
    protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View fragmentOneTop
        , LinearLayout llTop
        , ProgressBar progressBar
        , TextView tvRight
        , LinearLayout webViewLl
        , LinearLayout webViewLlBack
        , LinearLayout webViewRlScan
        , LinearLayout webViewRlSearch
        , LinearLayout webViewRlTv
        , BridgeWebView webviewWv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentOneTop = fragmentOneTop;
        this.llTop = llTop;
        this.progressBar = progressBar;
        this.tvRight = tvRight;
        this.webViewLl = webViewLl;
        this.webViewLlBack = webViewLlBack;
        this.webViewRlScan = webViewRlScan;
        this.webViewRlSearch = webViewRlSearch;
        this.webViewRlTv = webViewRlTv;
        this.webviewWv = webviewWv;
    }
    /**
     * Abstract so that the subclass can pair storing the title with its own dirty bit and rebind
     * request.
     */
    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Delegates to inflateInternal with this layout id; with attachToRoot true and a non-null
        // root the view is added to root.
        return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached with a null parent, so the caller must attach the returned root view.
        return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, null, false, bindingComponent);
    }
    public static ActivityWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityWebviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast depends on view being the root of an activity_webview layout.
        return (ActivityWebviewBinding)bind(bindingComponent, view, R.layout.activity_webview);
    }
}
