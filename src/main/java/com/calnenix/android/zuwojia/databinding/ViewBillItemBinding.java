/*
 * Holds direct references to the six text views of a bill list row so that callers can fill them
 * by hand; no variables or expressions are bound. Construction maps the root and the six id-mapped
 * TextViews, sets the binding on the root and invalidates. executeBindings() only clears the
 * single dirty bit that invalidateAll() sets.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

public class ViewBillItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 match the casts below. Each view with one of these ids must be a TextView, or
     * the cast throws ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvYears, 1);
        sViewsWithIds.put(R.id.tvTime, 2);
        sViewsWithIds.put(R.id.tvMoney, 3);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.tvStatus, 5);
        sViewsWithIds.put(R.id.tvReadStatus, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    public final TextView tvMoney;
    public final TextView tvName;
    public final TextView tvReadStatus;
    public final TextView tvStatus;
    public final TextView tvTime;
    public final TextView tvYears;
    /**
     * Private root; callers reach it through getRoot().
     */
    private final LinearLayout rootLayout;

    public ViewBillItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the LinearLayout root at 0 and the six TextViews.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // With its plain tag cleared, the same view can't be passed to bind() again.
        this.rootLayout.setTag(null);
        this.tvMoney = (TextView) bindings[3];
        this.tvName = (TextView) bindings[4];
        this.tvReadStatus = (TextView) bindings[6];
        this.tvStatus = (TextView) bindings[5];
        this.tvTime = (TextView) bindings[2];
        this.tvYears = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x1; there are no per-variable bits to keep.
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
        switch (localFieldId) {
        }
        return false;
    }

    static public ViewBillItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries the matching tag; any other view throws.
        if (!"layout/view_bill_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewBillItemBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock is what makes hasPendingBindings() report false afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
