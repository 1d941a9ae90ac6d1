/*
 * Exposes the views of a coupon row as fields: a content container, four text views and a status
 * image, with no data variables. The constructor maps them once and calls invalidateAll(), which
 * sets bit 0x1 and schedules a rebind. executeBindings() clears that bit and does nothing else, so
 * the caller must set text and images through these fields.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

public class ViewCouponItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot order differs from field order: llContent is slot 1 and ivStatus is slot 6, and the
     * constructor's casts must use the same numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llContent, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvDate, 3);
        sViewsWithIds.put(R.id.tvRemark, 4);
        sViewsWithIds.put(R.id.tvMoney, 5);
        sViewsWithIds.put(R.id.ivStatus, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    public final ImageView ivStatus;
    public final LinearLayout llContent;
    /**
     * Private; the root is available through getRoot().
     */
    private final RelativeLayout rootLayout;
    public final TextView tvDate;
    public final TextView tvMoney;
    public final TextView tvName;
    public final TextView tvRemark;

    public ViewCouponItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An array of 7: the root plus the six mapped views. A view that has a listed id but the
        // wrong class fails its cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivStatus = (ImageView) bindings[6];
        this.llContent = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Because the plain tag is cleared, a second bind() on this view throws.
        this.rootLayout.setTag(null);
        this.tvDate = (TextView) bindings[3];
        this.tvMoney = (TextView) bindings[5];
        this.tvName = (TextView) bindings[2];
        this.tvRemark = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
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

    static public ViewCouponItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws a RuntimeException that includes the tag.
        if (!"layout/view_coupon_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCouponItemBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this clear, hasPendingBindings() returns false until invalidateAll() runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
