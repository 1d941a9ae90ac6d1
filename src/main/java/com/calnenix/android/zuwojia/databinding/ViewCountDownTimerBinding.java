/*
 * Binds the countdown view's layout, which has no tagged children, so only the root LinearLayout
 * is mapped. setDataHandler stores the handler, sets bit 0x2 and requests a rebind, but
 * executeBindings only clears the flags, so this binding writes no view.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/view_count_down_timer_0". the screen drives the other views itself.
 */
public class ViewCountDownTimerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    private com.calnenix.android.zuwojia.view.CountDownTimerView.DataHandler dataHandler;
    private long mDirtyFlags = -1L;

    static {
        // An empty map, unlike null, is still passed to mapBindings; with no ids the array holds
        // only the root.
        sViewsWithIds = new SparseIntArray();
    }

    public ViewCountDownTimerBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observable slot in the base class.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to bit 0x1, which hasPendingBindings reports as pending until the
            // pass runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setDataHandler(com.calnenix.android.zuwojia.view.CountDownTimerView.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.view.CountDownTimerView.DataHandler getDataHandler() {
        return dataHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ViewCountDownTimerBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_count_down_timer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCountDownTimerBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
