/*
 * Exposes the rent promise layout's six text views as public fields for the activity to fill:
 * rent, rent type, deposit, rent range, rent date label and payday. setDataHandler stores the
 * handler, sets bit 0x2 and requests a rebind, and getDataHandler returns it. executeBindings only
 * clears the flags, so the texts are set by the activity, not here.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_look_rent_promise_0". the screen drives the other views itself.
 */
public class LookRentPromiseBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Six ids map to slots 1 to 6 of the bindings array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView rentText;
    public final android.widget.TextView rentTypeText;
    public final android.widget.TextView depositText;
    public final android.widget.TextView rentRangeText;
    public final android.widget.TextView rentDateLabelText;
    public final android.widget.TextView paydayText;
    private com.calnenix.android.zuwojia.ui.signed.LookRentPromiseActivity.RentPromiseDataHandler dataHandler;
    /**
     * -1 keeps hasPendingBindings true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rentText, 1);
        sViewsWithIds.put(R.id.rentTypeText, 2);
        sViewsWithIds.put(R.id.depositText, 3);
        sViewsWithIds.put(R.id.rentRangeText, 4);
        sViewsWithIds.put(R.id.rentDateLabelText, 5);
        sViewsWithIds.put(R.id.paydayText, 6);
    }

    public LookRentPromiseBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field slot is declared, but setDataHandler does not register anything in
        // it.
        super(bindingComponent, root, 1);
        // 7 slots: the root plus the six text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping.
        this.rootLayout.setTag(null);
        this.rentText = (android.widget.TextView) bindings[1];
        this.rentTypeText = (android.widget.TextView) bindings[2];
        this.depositText = (android.widget.TextView) bindings[3];
        this.rentRangeText = (android.widget.TextView) bindings[4];
        this.rentDateLabelText = (android.widget.TextView) bindings[5];
        this.paydayText = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x1 and requests a pass.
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.signed.LookRentPromiseActivity.RentPromiseDataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            // ORs in bit 0x2, so a pending invalidateAll bit survives.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.LookRentPromiseActivity.RentPromiseDataHandler getDataHandler() {
        return dataHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so handler changes never trigger a rebind on their own.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags; no text view is touched here.
            mDirtyFlags = 0;
        }
    }

    public static LookRentPromiseBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's tag makes bind throw.
        if (!"layout/activity_look_rent_promise_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookRentPromiseBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; the handler must come through setDataHandler.
        return false;
    }
}
