/*
 * Binds the house contract list layout by looking up the pull-to-refresh list and the empty-state
 * text once, from a three-slot view array. It keeps a long of dirty bits for an observed handler.
 * Field changes and invalidateAll only set those bits and request a rebind, and executeBindings
 * clears them without updating any view.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvelio.pulllistview.PullListView;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.bill.HouseContractListActivity;

public class HouseContractListActivityBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private HouseContractListActivity.DataHandler handler;
    public final PullListView listView;
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public final TextView tvNoData;

    static {
        // Slot 0 is the root, so the two ids map to slots 1 and 2 and mapBindings gets an array
        // size of 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listView, 1);
        sViewsWithIds.put(R.id.tvNoData, 2);
    }

    public HouseContractListActivityBinding(DataBindingComponent bindingComponent, View view) {
        // One observable slot, the localFieldId 0 that onFieldChange routes to onChangeHandler.
        super(bindingComponent, view, 1);
        Object[] views = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.listView = (PullListView) views[1];
        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);
        this.tvNoData = (TextView) views[2];
        setRootTag(view);
        invalidateAll();
    }

    public static HouseContractListActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag on the view, or none at all, is rejected with a RuntimeException.
        if ("layout/activity_house_contract_list_0".equals(view.getTag())) {
            return new HouseContractListActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private boolean onChangeHandler(HouseContractListActivity.DataHandler object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Only field 0 of the handler sets bit value 1; any other field id returns
                    // false and leaves the bits untouched.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    public void setHandler(HouseContractListActivity.DataHandler handler) {
        // Only stores the reference; the dirty bits are left alone and no rebind follows.
        this.handler = handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHandler((HouseContractListActivity.DataHandler) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Swapping the bits to 0 under the lock ends the pending state reported by
            // hasPendingBindings.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the full-invalidation bit; in the constructor it replaces the initial -1.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
