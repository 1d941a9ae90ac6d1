/*
 * Wraps the renter bill list layout and exposes its PullListView and no-data text view. bind()
 * first checks the root's layout tag, and the constructor then pulls both views out of the root
 * and requests a first binding pass. Dirty bits live in mDirtyFlags and change only under the
 * instance lock: onFieldChange and invalidateAll() set bits, and executeBindings() clears them.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.bill.RenterBillListActivity;

/**
 * Binding for the layout tagged "layout/activity_renter_bill_list_0". It holds view references and
 * a handler, but executeBindings() applies nothing to the views.
 */
public class RenterBillListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the array that mapBindings returns. Slot 0 is always the
     * root, so the list sits at slot 1 and the text view at slot 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.listView, 1);
        sViewsWithIds.put(R.id.tvNoData, 2);
    }
    // views
    public final com.alvelio.pulllistview.PullListView listView;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView tvNoData;
    // variables
    private RenterBillListActivity.DataHandler handler;
    // bit flags marking which bindings still have to be executed
    private long mDirtyFlags = -1;
    public RenterBillListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Asks for 3 slots: the root plus the two id-mapped views. The casts below read exactly
        // those slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.listView = (com.alvelio.pulllistview.PullListView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag string that bind() matched, so it no longer sits on the root's
        // plain tag.
        this.rootLayout.setTag(null);
        this.tvNoData = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Called here so the binding has pending work from the start and the first pass runs.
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

    public void setHandler(RenterBillListActivity.DataHandler Handler) {
        this.handler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field id 0 is recognised. Any other id returns false, which means no rebind
        // is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeHandler((RenterBillListActivity.DataHandler) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandler(RenterBillListActivity.DataHandler Handler, int fieldId) {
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
            // Copying and zeroing the flags under one lock means a change that arrives during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static RenterBillListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The constant is the receiver of equals, so a view with a null tag also ends in this
        // RuntimeException rather than a NullPointerException.
        if (!"layout/activity_renter_bill_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RenterBillListBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted here, so every call returns false.
        return false;
    }
}
