/*
 * Connects the confirm-message layout to a state object, which it only stores. The layout has no
 * id-mapped views, so the binding exposes just its root. setDataHandler stores the state, sets bit
 * 0x2 and requests a pass. executeBindings only clears the flags and writes no view, so the
 * activity fills the screen itself.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_confirm_message_0". the screen drives the other views itself.
 */
public class ActivityConfirmMessageBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    private com.calnenix.android.zuwojia.ui.signed.ConfirmMessageActivity.ConfirmMessageState dataHandler;
    private long mDirtyFlags = -1L;

    static {
        // Left empty, so only the root is mapped.
        sViewsWithIds = new SparseIntArray();
    }

    public ActivityConfirmMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one local observable slot, which no call here registers.
        super(bindingComponent, root, 1);
        // One slot: the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x1, the full-rebind bit. setDataHandler uses 0x2, and the pass ignores
            // both.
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.signed.ConfirmMessageActivity.ConfirmMessageState dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.ConfirmMessageActivity.ConfirmMessageState getDataHandler() {
        return dataHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write, so a pass just marks the binding clean, which makes
        // hasPendingBindings return false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityConfirmMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag is refused with an exception naming the tag found.
        if (!"layout/activity_confirm_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConfirmMessageBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled; callers must use setDataHandler.
        return false;
    }
}
