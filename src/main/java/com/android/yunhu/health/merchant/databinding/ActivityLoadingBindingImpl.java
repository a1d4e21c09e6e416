/*
 * Concrete binding for activity_loading that drives one TextView, mboundView1: time becomes its
 * text and LoadingEvent.clickSkip becomes its click handler. Each setter stores the value, sets
 * its dirty bit (time 0x1, loadingEvent 0x2), calls notifyPropertyChanged and requests a rebind.
 * executeBindings then reads and clears the flags under the lock. It updates only the parts whose
 * bit, or the invalidate-all bit 0x4, is set. One OnClickListenerImpl is created lazily and is
 * re-pointed at the current event on each rebind rather than replaced.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.event.LoadingEvent;

public class ActivityLoadingBindingImpl extends ActivityLoadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 are the views handed to the base constructor; slots 0 and 1 are the root
        // RelativeLayout and the TextView that carries bindings, which is found by its binding tag
        // rather than by id.
        sViewsWithIds.put(R.id.loading_layout, 2);
        sViewsWithIds.put(R.id.loading_image, 3);
        sViewsWithIds.put(R.id.loading_time, 4);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * Null until the first rebind with a non-null LoadingEvent; after that the same instance is
     * reused.
     */
    private OnClickListenerImpl mLoadingEventClickSkipAndroidViewViewOnClickListener;

    public ActivityLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array: the root, the bound TextView and the three views
        // with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Clearing the binding tags on both bound views removes the markers mapBindings used to
        // find them.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits above both variable bits, so it matches both masks (0x5 and 0x6) in
                // executeBindings and every binding runs.
                mDirtyFlags = 0x4L;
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
        // 4: time, 2: loadingEvent
        if (4 == variableId) {
            setTime((String) variable);
        }
        else if (2 == variableId) {
            setLoadingEvent((LoadingEvent) variable);
        }
        else {
            // Ids other than 4 and 2 return false, telling the caller this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setTime(@Nullable String time) {
        this.mTime = time;
        synchronized(this) {
            // Bit 0x1 marks time dirty; the 0x5 mask in executeBindings picks it up.
            mDirtyFlags |= 0x1L;
        }
        // 4 is the same id that setVariable maps to time, so listeners observing that property are
        // told it changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setLoadingEvent(@Nullable LoadingEvent loadingEvent) {
        this.mLoadingEvent = loadingEvent;
        synchronized(this) {
            // Bit 0x2 marks loadingEvent dirty; the 0x6 mask picks it up.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are copied to locals after the flags are taken, so this pass uses the latest
        // values even if a setter ran meanwhile.
        String time = mTime;
        LoadingEvent loadingEvent = mLoadingEvent;
        View.OnClickListener loadingEventClickSkipAndroidViewViewOnClickListener = null;

        // Worked example: after only setTime, dirtyFlags is 0x1, so 0x1 & 0x5 = 1 updates the text
        // while 0x1 & 0x6 = 0 leaves the click listener alone; after invalidateAll, 0x4 matches
        // both masks.
        long flagSet_flagSet = dirtyFlags & 0x5L;
        long flagSet_flagSet1 = dirtyFlags & 0x6L;
        if (flagSet_flagSet1 != 0) {
            // With a null event the listener stays null, so the setOnClickListener call below
            // removes any earlier click handler.
            if(loadingEvent != null) {
                // setValue returns this for a non-null event, so the cached instance is re-pointed
                // at the new event rather than a new listener being built.
                loadingEventClickSkipAndroidViewViewOnClickListener = (((mLoadingEventClickSkipAndroidViewViewOnClickListener == null) ? (mLoadingEventClickSkipAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mLoadingEventClickSkipAndroidViewViewOnClickListener).setValue(loadingEvent));
            }
        }
        if (flagSet_flagSet1 != 0) {

            // Runs whenever loadingEvent is dirty, with either the reused listener or null.
            this.mboundView1.setOnClickListener(loadingEventClickSkipAndroidViewViewOnClickListener);
        }
        if (flagSet_flagSet != 0) {

            // Runs only when time or the invalidate-all bit is dirty; a null time is passed
            // straight to the adapter.
            TextViewBindingAdapter.setText(this.mboundView1, time);
        }
    }
    /**
     * Forwards each click to the LoadingEvent last passed to setValue; it is static, so it holds
     * no reference to the binding.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private LoadingEvent value;
        public OnClickListenerImpl setValue(LoadingEvent value) {
            this.value = value;
            // Returning null for a null event lets the caller end up setting no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is non-null whenever this listener is attached, because executeBindings
            // installs it only from a setValue call that returned this.
            this.value.clickSkip(arg0); 
        }
    }
    /**
     * All bits set until the constructor's invalidateAll narrows them to 0x4, so
     * hasPendingBindings is true from the start.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
