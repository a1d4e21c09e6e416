/*
 * Concrete binding for activity_guide_page. The constructor has mapBindings gather 2 views from
 * the root: slot 0 is the root LinearLayout and slot 1 is the ViewPager registered in
 * sViewsWithIds. No expression in this class reads the GuidePageEvent variable. So
 * setGuidePageEvent only stores it, and executeBindings only reads and clears the dirty flags
 * under the lock.
 */
package com.android.yunhu.health.merchant.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.event.GuidePageEvent;

public class ActivityGuidePageBindingImpl extends ActivityGuidePageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the ViewPager's id into slot 1 of the bindings array; slot 0 is always the root.
        sViewsWithIds.put(R.id.guide_page_viewpager, 1);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityGuidePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the length of the bindings array, one slot for the root and one for the ViewPager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityGuidePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ViewPager) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that data binding put on the root so mapBindings could find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind runs once the view is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; it makes hasPendingBindings true until
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: guidePageEvent
        if (1 == variableId) {
            setGuidePageEvent((GuidePageEvent) variable);
        }
        else {
            // Any id other than 1 returns false, telling the caller this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setGuidePageEvent(@Nullable GuidePageEvent guidePageEvent) {
        // Only stores the value: no dirty bit and no requestRebind, since no view expression reads
        // it.
        this.mGuidePageEvent = guidePageEvent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the same lock as invalidateAll keeps a concurrent
        // invalidate from being lost between the two steps.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set until the constructor's invalidateAll narrows them to 0x2, so a binding that is
     * not yet set up counts as pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
