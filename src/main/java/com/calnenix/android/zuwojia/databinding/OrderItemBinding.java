/*
 * Gives typed access to the views of an order list item: an icon plus name, status, money and
 * date-time text. bind checks the root's layout tag, and the constructor maps the views into slots
 * 0 to 5, attaches the binding to the root and calls invalidateAll. setOrder only stores its model
 * and schedules no rebind. executeBindings sets no view values, so the exposed views are filled by
 * callers.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.OrderModel;

public class OrderItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot in the bindings array. Slot 0 is the root layout, so the 5 ids
     * use slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvStatus, 3);
        sViewsWithIds.put(R.id.tvMoney, 4);
        sViewsWithIds.put(R.id.tvDateTime, 5);
    }
    // views
    public final ImageView icon;
    private final LinearLayout rootLayout;
    public final TextView dateTime;
    public final TextView money;
    public final TextView name;
    public final TextView status;
    // variables
    private OrderModel order;

    /**
     * All bits stay set only until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public OrderItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 6 slots match indexes 0 to 5, and each cast below depends on the view type at that
        // slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag checked in bind before setRootTag attaches this binding to the
        // root.
        this.rootLayout.setTag(null);
        this.dateTime = (TextView) bindings[5];
        this.money = (TextView) bindings[4];
        this.name = (TextView) bindings[2];
        this.status = (TextView) bindings[3];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // Only takes and zeroes the flags under the lock; order is never read, so no view changes
        // here.
        synchronized(this) {
                long dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
    }
    public static OrderItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails this check and throws, because equals is called on the
        // literal.
        if (!"layout/view_order_item_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderItemBinding(bindingComponent, view);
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

    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 outright; hasPendingBindings reports true until executeBindings clears
            // it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    public void setOrder(OrderModel order) {
        // Stores the model without setting a dirty bit or requesting a rebind.
        this.order = order;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so order can only be set through setOrder.
        return false;
    }
}
