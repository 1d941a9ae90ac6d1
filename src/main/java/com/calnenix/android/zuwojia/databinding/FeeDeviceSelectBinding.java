/*
 * Wraps the fee and device selection screen, mapping its root, edit button, two grids and confirm
 * button into fields. A rebind is scheduled by the constructor or by setClickHandler. It attaches
 * listeners that send edit-button clicks to onEditClick and confirm-button clicks to onSaveClick,
 * on whichever handler is set at that moment. The grids are public and get no data from the
 * binding.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_fee_device_select_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class FeeDeviceSelectBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds slots 1 to 4 for the four child views. Slot 0 is always the root.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.Button editButton;
    public final android.widget.GridView feeGrid;
    public final android.widget.GridView deviceGrid;
    public final android.widget.Button confirmButton;
    private com.calnenix.android.zuwojia.ui.signed.RentIncludeActivity.RentIncludeClickHandler clickHandler;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editButton, 1);
        sViewsWithIds.put(R.id.feeGrid, 2);
        sViewsWithIds.put(R.id.deviceGrid, 3);
        sViewsWithIds.put(R.id.confirmButton, 4);
    }

    public FeeDeviceSelectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 5 slots: the root plus the four ids above, in the order the casts below expect.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the layout tag means a second bind on the same root fails its tag check.
        this.rootLayout.setTag(null);
        this.editButton = (android.widget.Button) bindings[1];
        this.feeGrid = (android.widget.GridView) bindings[2];
        this.deviceGrid = (android.widget.GridView) bindings[3];
        this.confirmButton = (android.widget.Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until the scheduled rebind resets
            // it.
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

    public void setClickHandler(com.calnenix.android.zuwojia.ui.signed.RentIncludeActivity.RentIncludeClickHandler clickHandler) {
        // Nothing reaches the buttons until the scheduled rebind runs executeBindings.
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.RentIncludeActivity.RentIncludeClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Captured once, so the installed listeners keep this handler until the next rebind
        // replaces them.
        final com.calnenix.android.zuwojia.ui.signed.RentIncludeActivity.RentIncludeClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onEditClick(v);
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button is routed to onSaveClick. The handler has no separate
                    // confirm method in this wiring.
                    clickHandler.onSaveClick(v);
                }
            });
        }
    }

    public static FeeDeviceSelectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only this layout's tag. Any other tag, including null, throws.
        if (!"layout/activity_fee_device_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeeDeviceSelectBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so setting a variable generically has no effect here.
        return false;
    }
}
