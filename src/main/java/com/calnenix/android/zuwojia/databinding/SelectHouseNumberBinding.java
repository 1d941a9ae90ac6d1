/*
 * Holds references to the house number screen's two list views and two building labels. They are
 * found in the root view after bind() checks its layout tag. The constructor calls
 * invalidateAll(), so a binding pass is queued at once, and each pass copies and zeroes
 * mDirtyFlags under the instance lock. onFieldChange sets bit 0x1 when local field 0 reports field
 * 0.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.house.SelectHouseNumberActivity;

/**
 * Binding for "layout/activity_select_house_number_0". It exposes two list views and two text
 * views, and executeBindings() applies nothing to them.
 */
public class SelectHouseNumberBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids to slots 1 to 4 of the mapBindings array. Slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvHouseBuilding, 1);
        sViewsWithIds.put(R.id.tvHouseBuildingNumber, 2);
        sViewsWithIds.put(R.id.listView1, 3);
        sViewsWithIds.put(R.id.listView2, 4);
    }
    // views
    public final android.widget.ListView listView1;
    public final android.widget.ListView listView2;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView tvHouseBuilding;
    public final android.widget.TextView tvHouseBuildingNumber;
    // variables
    private SelectHouseNumberActivity.DataHandler handler;
    // bit flags marking which bindings still have to be executed
    private long mDirtyFlags = -1;
    public SelectHouseNumberBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Asks for 5 slots: the root and the four id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.listView1 = (android.widget.ListView) bindings[3];
        this.listView2 = (android.widget.ListView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag string that bind() checked on the root.
        this.rootLayout.setTag(null);
        this.tvHouseBuilding = (android.widget.TextView) bindings[1];
        this.tvHouseBuildingNumber = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Leaves a pending pass, so hasPendingBindings() is true right after construction.
        invalidateAll();
    }

    /**
     * Replaces every flag, including the initial -1, with the single 0x2 bit, so hasPendingBindings() reports
     * pending work until the next pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public void setHandler(SelectHouseNumberActivity.DataHandler Handler) {
        this.handler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field id 0 is handled. Other ids return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHandler((SelectHouseNumberActivity.DataHandler) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandler(SelectHouseNumberActivity.DataHandler Handler, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step lets bits set during the pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SelectHouseNumberBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException that names the tag found.
        if (!"layout/activity_select_house_number_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectHouseNumberBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false.
        return false;
    }
}
