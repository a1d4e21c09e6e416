/*
 * Binds one category row to a CategoryBean, showing its name in the TextView and its check mark
 * ImageView only while selected. setAreaBean and invalidateAll mark bits in mDirtyFlags under a
 * lock and request a rebind. executeBindings then takes and clears those bits before writing both
 * views. The views are taken once, in the constructor, from the array mapBindings fills.
 */
package com.android.yunhu.health.merchant.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yunhu.health.merchant.bean.CategoryBean;

public class ItemCategoryLayoutBindingImpl extends ItemCategoryLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id: slot 0 is the root, slots 1 and 2 are the views tagged
        // binding_1 and binding_2.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;

    /**
     * mapBindings collects the tagged views into three slots; the 3 passed here must equal the
     * number of slots read in the private constructor.
     */
    public ItemCategoryLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCategoryLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are tracked, so edits made inside the bean after it is set are not seen
        // until setAreaBean or invalidateAll runs again.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        // Records this binding on the root view, where DataBindingUtil.getBinding(root) looks it
        // up.
        setRootTag(root);
        // The 0x2 bit guarantees a first pass writes the name and visibility even before any bean
        // is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; 0x4 and 0x8 only record which branch of the
                // select expression was taken.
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
        // 3: areaBean
        if (3 == variableId) {
            setAreaBean((CategoryBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 even when the same bean is set again, so a changed selection shows on the next
     * rebind.
     */
    public void setAreaBean(@Nullable CategoryBean areaBean) {
        this.mAreaBean = areaBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed while holding the lock, so a bit set by another caller
        // during this pass survives for the following one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String areaBeanName = null;
        boolean areaBeanSelect = false;
        int areaBeanSelectViewVISIBLEViewGONE = 0;
        CategoryBean areaBean = mAreaBean;

        // Only bits 0x1 (bean set) and 0x2 (invalidate all) lead to work; for example flags 0x1
        // give 0x1 & 0x3 = 1, which is nonzero, so both views are refreshed.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean binds an empty name and a hidden check mark.
                if (areaBean != null) {
                    areaBeanName = areaBean.getName();
                    areaBeanSelect = areaBean.isSelect();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(areaBeanSelect) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // GONE removes the check mark from layout entirely, so an unselected row leaves no
                // empty gap.
                areaBeanSelectViewVISIBLEViewGONE = ((areaBeanSelect) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, areaBeanName);
            this.mboundView2.setVisibility(areaBeanSelectViewVISIBLEViewGONE);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
