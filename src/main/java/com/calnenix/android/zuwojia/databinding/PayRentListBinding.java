/*
 * Binds the layout tagged "layout/activity_pay_rent_list_0": a root RelativeLayout, a
 * PullListView, and a FrameLayout that holds the included empty-state layout, exposed as its own
 * EmptyLayoutBinding. It has no binding expressions of its own, so executeBindings() only clears
 * its dirty bits and runs the child binding. hasPendingBindings() and invalidateAll() also consult
 * or reset that child. Changes reported through onFieldChange just set a dirty bit and return
 * true, which leads to another pass.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alvelio.pulllistview.PullListView;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.bill.PayRentListActivity;

public class PayRentListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(4);
        // Slot 1, the FrameLayout, contains one include named "layout_empty", whose binding goes
        // into slot 2 and is built from R.layout.layout_empty; the 4 matches the slot count given
        // to mapBindings.
        sIncludes.setIncludes(1,
                new String[] {"layout_empty"}, new int[] {2}, new int[] {R.layout.layout_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listView, 3);
    }
    public final FrameLayout frameContainer;
    private final RelativeLayout rootLayout;
    public final EmptyLayoutBinding layoutEmpty;
    public final PullListView listView;
    private PayRentListActivity.DataHandler dataHandler;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings() reports pending work until the first executeBindings() pass
     * clears it.
     */
    private long dirtyFlags = -1;

    public PayRentListBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of local field ids routed in onFieldChange: 0 for the empty layout
        // and 1 for the data handler.
        super(bindingComponent, root, 2);
        // Slots: 0 is the root, 1 is frameContainer, 2 is the included EmptyLayoutBinding and 3 is
        // listView from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.frameContainer = (FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        this.listView = (PullListView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutEmpty = (EmptyLayoutBinding) bindings[2];
        // Marks layoutEmpty as a child of this binding, which is why executeBindings() and
        // invalidateAll() drive it from here.
        setContainedBinding(this.layoutEmpty);
        setRootTag(root);
        invalidateAll();
    }

    public static PayRentListBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_pay_rent_list_0".equals(view.getTag())) {
            return new PayRentListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private boolean onChangeLayoutEmpty(EmptyLayoutBinding LayoutEmpty, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        // Bit 1 here and bit 2 for the data handler below are never tested in
                        // executeBindings(); they only keep hasPendingBindings() true until the
                        // next pass clears them.
                        dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeDataHandler(PayRentListActivity.DataHandler DataHandler, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    /**
     * Stores the handler only: no dirty bit is set and executeBindings() never reads dataHandler, so this
     * triggers no rebinding.
     */
    public void setDataHandler(PayRentListActivity.DataHandler DataHandler) {
        this.dataHandler = DataHandler;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutEmpty((EmptyLayoutBinding) object, fieldId);
            case 1 :
                return onChangeDataHandler((PayRentListActivity.DataHandler) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The snapshot above serves only to clear the bits; this call runs the included layout's
        // pending bindings.
        executeBindingsOn(layoutEmpty);
    }

    /**
     * Pending while this binding has any dirty bit or the included empty layout's own hasPendingBindings() is true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A change inside the child alone is enough to report pending work.
        if (layoutEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 replaces all other bits, including the initial -1; invalidating the child
                // too makes the next pass rebind both.
                dirtyFlags = 4;
        }
        layoutEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
