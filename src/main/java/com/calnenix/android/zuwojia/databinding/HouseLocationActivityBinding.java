/*
 * Binds a layout whose only mapped view is a root FrameLayout container, exposed for other code to
 * fill. With no variables, no observed fields and no id map, its single dirty bit only decides
 * what hasPendingBindings reports.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class HouseLocationActivityBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout container;
    private long dirtyFlags = -1L;

    public HouseLocationActivityBinding(DataBindingComponent bindingComponent, View view) {
        // Zero observable slots, and a one-slot view array holding just the root.
        super(bindingComponent, view, 0);
        Object[] views = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) views[0];
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static HouseLocationActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_house_location_0".equals(view.getTag())) {
            return new HouseLocationActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The single bit value 1 marks a full invalidation and replaces the initial -1.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
