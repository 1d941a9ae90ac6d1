/*
 * Binds the screen whose root RelativeLayout holds a FixedViewPager, and keeps a dirty-flag word
 * for pending rebinds. The constructor maps both views into slots, tags the root, and calls
 * invalidateAll to schedule a first pass. This binding observes no fields and accepts no
 * variables. Its executeBindings only takes and clears the flags, and bind refuses views with the
 * wrong layout tag.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.view.FixedViewPager;

public class ActivityConcerningMainBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    public final FixedViewPager fixedViewPager;
    
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ActivityConcerningMainBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means there are no observable local fields, which is why onFieldChange below
        // always returns false.
        super(bindingComponent, root, 0);
        // The array has 2 slots: the root at 0 and the pager at 1, as mapped by the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.fixedViewPager = (FixedViewPager) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the layout tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mFixedViewPager, 1);
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit here, and it marks a full rebind.
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the flags under the lock; hasPendingBindings then reports false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    public static ActivityConcerningMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // The exact string must match the tag set on the inflated root, or this throws.
        if (!"layout/activity_concerning_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConcerningMainBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false.
        return false;
    }
}
