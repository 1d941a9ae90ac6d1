/*
 * Binds the add-rent-account layout, whose two buttons forward taps to a click handler. The
 * constructor maps the root and both buttons into three slots and schedules a first pass.
 * setDataHandler and setClickHandler each store a value, set bit 0x2 and request a pass.
 * executeBindings clears all flags and, when a click handler is set, attaches new listeners to
 * both buttons that call onUnionpayClick and onAlipayClick.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_rent_account_add_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class RentAccountAddBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the two buttons; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    /**
     * Private, so this class connects the buttons to the screen only through the listeners set in
     * executeBindings.
     */
    private final android.widget.Button unionpayButton;
    private final android.widget.Button alipayButton;
    private com.calnenix.android.zuwojia.ui.personal.RentAccountAddActivity.RentAccountAddDataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.personal.RentAccountAddActivity.RentAccountAddClickHandler clickHandler;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.unionpayButton, 1);
        sViewsWithIds.put(R.id.alipayButton, 2);
    }

    public RentAccountAddBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observed-field slot with the base class. onFieldChange returns false for
        // any change.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapBindings has read it, before setRootTag links this
        // binding.
        this.rootLayout.setTag(null);
        this.unionpayButton = (android.widget.Button) bindings[1];
        this.alipayButton = (android.widget.Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.personal.RentAccountAddActivity.RentAccountAddDataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            // Shares bit 0x2 with setClickHandler. executeBindings does not look at which bits
            // were set, so either setter leads to the same pass.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.personal.RentAccountAddActivity.RentAccountAddDataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.personal.RentAccountAddActivity.RentAccountAddClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.personal.RentAccountAddActivity.RentAccountAddClickHandler getClickHandler() {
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
        // A final local lets both anonymous listeners capture the handler current at this pass.
        final com.calnenix.android.zuwojia.ui.personal.RentAccountAddActivity.RentAccountAddClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            // Each pass replaces both buttons' listeners. The step is skipped when no click
            // handler is set.
            unionpayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onUnionpayClick(v);
                }
            });
            alipayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onAlipayClick(v);
                }
            });
        }
    }

    public static RentAccountAddBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws rather than binding a view from another layout.
        if (!"layout/activity_rent_account_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RentAccountAddBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused; the handlers must be set through the typed setters.
        return false;
    }
}
