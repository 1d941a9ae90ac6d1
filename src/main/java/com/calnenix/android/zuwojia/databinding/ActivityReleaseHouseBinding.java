/*
 * Binds the release-house layout, whose only bound view is the ViewPager held in slot 1. A data
 * handler can be stored, which sets the dirty bit and schedules a pass. The pass only consumes the
 * flags and sets no view, so its effect is to make hasPendingBindings false.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.house.ReleaseHouseActivity;

/**
 * Binding for "layout/activity_release_house_0". The pager holding the three publishing steps.
 */
public class ActivityReleaseHouseBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; slots 1 to 1 must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
    }
    public final android.support.v4.view.ViewPager viewPager;
    private final android.widget.LinearLayout rootView;
    private ReleaseHouseActivity.DataHandler dataHandler;
    /** All bits set at start, so hasPendingBindings() is true until executeBindings() clears them. */
    private long dirtyFlags = -1;

    public ActivityReleaseHouseBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable slots: nothing is registered, and onFieldChange is never given a change to
        // act on.
        super(bindingComponent, root, 0);
        // 2 slots: the root at 0 and the pager at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[1];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityReleaseHouseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this exact layout string is accepted; any other tag, or none,
        // throws.
        if ("layout/activity_release_house_0".equals(view.getTag())) {
            return new ActivityReleaseHouseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setDataHandler(ReleaseHouseActivity.DataHandler DataHandler) {
        this.dataHandler = DataHandler;
        synchronized(this) {
            // OR-ing the bit keeps any bit already set, so a pending pass still runs once.
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public ReleaseHouseActivity.DataHandler getDataHandler() {
        return dataHandler;
    }

    /** A change of an observed value marks the pass dirty; the views are set again from it. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and then zeroed under the lock, so hasPendingBindings reports false
        // from here on.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if (dirtyFlags == 0) {
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigning 1 replaces the initial all-bits value, and requestRebind schedules the
            // pass that clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
