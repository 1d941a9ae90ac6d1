/*
 * Binds the bill list layout, whose only bound work is an empty-state layout included inside the
 * content frame; none of this layout's own views get values. Changes from the empty-state binding
 * (local field 0) or the data handler (local field 1) set dirty bits. executeBindings clears those
 * bits and then passes control to the empty-state binding. The data and event handlers are only
 * stored by their setters.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvelio.pulllistview.PullListView;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.bill.BillListActivity;

public class ActivityBillListBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    public final ImageView deleteIcon;
    public final EmptyLayoutBinding emptyState;
    public final FrameLayout contentFrame;
    public final PullListView listView;
    public final LinearLayout tipsLayout;
    private BillListActivity.DataHandler mDataHandler;
    /**
     * Bit 1 marks an empty-state change, bit 2 a data handler change and bit 8 a full
     * invalidation.
     */
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    private BillListActivity.BillListEventHandler mEventHandler;

    static {
        // Six slots; the FrameLayout in slot 1 includes layout_empty, and that binding goes into
        // slot 2.
        includes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(1, new String[]{"layout_empty"}, new int[]{2}, new int[]{R.layout.layout_empty});
        viewIds = new SparseIntArray();
        // Slots 3 to 5 are found only by resource id.
        viewIds.put(R.id.llTips, 3);
        viewIds.put(R.id.ivDelete, 4);
        viewIds.put(R.id.listView, 5);
    }

    public ActivityBillListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable local fields: 0 for the empty-state binding and 1 for the data handler.
        super(bindingComponent, root, 2);
        // All bits are set until invalidateAll replaces them with 8.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIds);
        this.deleteIcon = (ImageView) bindings[4];
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.listView = (PullListView) bindings[5];
        this.tipsLayout = (LinearLayout) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emptyState = (EmptyLayoutBinding) bindings[2];
        // Makes this binding the containing binding of the empty-state layout.
        setContainedBinding(this.emptyState);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityBillListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's marker, or with a null tag, throws instead of being bound.
        if ("layout/activity_bill_list_0".equals(view.getTag())) {
            return new ActivityBillListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Field id 0, the whole object changing, sets bit 1; any other id returns false, so no rebind
     * is asked for.
     */
    private boolean onChangeEmptyState(EmptyLayoutBinding EmptyState, int fieldId) {
        switch (fieldId) {
            case 0 /*0*/:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeDataHandler(BillListActivity.DataHandler DataHandler, int fieldId) {
        switch (fieldId) {
            case 0 /*0*/:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Only stores the value, with no dirty bit and no rebind.
     */
    public void setDataHandler(BillListActivity.DataHandler DataHandler) {
        this.mDataHandler = DataHandler;
    }

    public void setEventHandler(BillListActivity.BillListEventHandler BillListEventHandler) {
        // Also only stores its value; nothing in this binding reads it.
        this.mEventHandler = BillListEventHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 /*0*/:
                return onChangeEmptyState((EmptyLayoutBinding) object, fieldId);
            case 1 /*1*/:
                return onChangeDataHandler((BillListActivity.DataHandler) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // this layout binds nothing itself; only the pending flags are cleared
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The empty-state binding updates its views in the same pass as this one.
        executeBindingsOn(this.emptyState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the empty-state binding also counts as pending here.
        if (this.emptyState.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Here 8 is the invalidate-all bit; the empty-state binding is invalidated too, so
            // both redraw fully.
            this.mDirtyFlags = 8;
        }
        this.emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so values can only be set through the typed setters.
        return false;
    }
}
