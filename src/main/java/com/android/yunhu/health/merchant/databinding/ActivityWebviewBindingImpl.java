/*
 * Data-binding implementation for the web view screen: the constructor maps the layout into twelve
 * slots, passes slots 2 to 11 to the parent as named views and keeps the root and the title
 * TextView itself. title is the only variable; setTitle and invalidateAll set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears the flags under the lock and writes
 * title into the TextView when bit 0x1 or 0x2 is set.
 */
package com.android.yunhu.health.merchant.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.yunhu.health.yhlibrary.widget.jsbridge.BridgeWebView;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 11 are found by id. Slot 1, the title TextView tagged binding_1, and slot 0,
        // the root, are found without an id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_one_top, 2);
        sViewsWithIds.put(R.id.ll_top, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.tv_right, 5);
        sViewsWithIds.put(R.id.web_view_ll, 6);
        sViewsWithIds.put(R.id.web_view_ll_back, 7);
        sViewsWithIds.put(R.id.web_view_rl_scan, 8);
        sViewsWithIds.put(R.id.web_view_rl_search, 9);
        sViewsWithIds.put(R.id.web_view_rl_tv, 10);
        sViewsWithIds.put(R.id.webview_wv, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ActivityWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (LinearLayout) bindings[3]
            , (ProgressBar) bindings[4]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (BridgeWebView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag the layout put on this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. The mask 0x3 includes it, so a full invalidate
                // rebinds the title.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5: title
        if (5 == variableId) {
            // A non-String value throws ClassCastException; any other id returns false so the
            // caller knows this binding has no such variable.
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which the 0x3 mask picks up, so the title text is rebound.
     */
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of the title property are told before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setTitle arriving during the pass sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;

        // Example: setTitle("Orders") after a full bind leaves flags at 0x1, 0x1 & 0x3 is nonzero,
        // and the TextView shows Orders.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
    /**
     * All 64 bits are set at construction; the invalidateAll call in the constructor then replaces
     * them with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
