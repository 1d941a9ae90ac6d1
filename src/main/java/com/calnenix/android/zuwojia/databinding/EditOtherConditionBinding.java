/*
 * Binds the edit-other-condition layout. It exposes its single text field and holds the data
 * handler for the screen to read back. setDataHandler raises a dirty bit and requests a rebind,
 * and executeBindings only clears the flags. The screen therefore reads and writes the text
 * field's content itself.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_edit_other_condition_0". the screen drives the other views itself.
 */
public class EditOtherConditionBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.EditText contentEdit;
    private com.calnenix.android.zuwojia.ui.signed.EditOtherConditionActivity.DataHandler dataHandler;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentEdit, 1);
    }

    public EditOtherConditionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 2 slots: the root at 0 and the text field at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentEdit = (android.widget.EditText) bindings[1];
        setRootTag(root);
        // Runs a first pass, which only clears the flags.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.signed.EditOtherConditionActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            // Bit 0x2 is added to any bits already set, so hasPendingBindings stays true until the
            // next pass.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.EditOtherConditionActivity.DataHandler getDataHandler() {
        return dataHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass: no view in this layout takes a value from the
        // binding.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static EditOtherConditionBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_edit_other_condition_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditOtherConditionBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted by id; setDataHandler is the way in.
        return false;
    }
}
