/*
 * Binds the coupon layout: the constructor finds the input row, the code field, the apply button,
 * the empty-state text and the list. Setters store a data handler and a click handler and then
 * invalidate. The binding pass only attaches the apply button's listener, which forwards to
 * onApplyClick. The binding has no observable slots, so a rebind happens only when a setter or
 * invalidateAll asks for one.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_preferential_0". Coupons of the user and the field to add one by code.
 */
public class ActivityPreferentialBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the casts of slots 1 to 5 in the constructor, with slot 0 kept
     * for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.inputLayout, 1);
        sViewsWithIds.put(R.id.couponCodeInput, 2);
        sViewsWithIds.put(R.id.applyButton, 3);
        sViewsWithIds.put(R.id.noCouponView, 4);
        sViewsWithIds.put(R.id.couponList, 5);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout inputLayout;
    public final android.widget.EditText couponCodeInput;
    public final android.widget.Button applyButton;
    public final android.widget.TextView noCouponView;
    public final android.widget.ListView couponList;
    // variables
    private com.calnenix.android.zuwojia.ui.personal.PreferentialActivity.DataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.personal.PreferentialActivity.ApplyClickListener clickHandler;
    private long mDirtyFlags = -1;

    public ActivityPreferentialBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable slots: nothing is registered for change tracking, which is why
        // onFieldChange can simply return false.
        super(bindingComponent, root, 0);
        // 6 slots: the root plus the five ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputLayout = (android.widget.LinearLayout) bindings[1];
        this.couponCodeInput = (android.widget.EditText) bindings[2];
        this.applyButton = (android.widget.Button) bindings[3];
        this.noCouponView = (android.widget.TextView) bindings[4];
        this.couponList = (android.widget.ListView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityPreferentialBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The check must match the layout tag exactly, otherwise the binding would cast views from
        // a different tree.
        if (!"layout/activity_preferential_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPreferentialBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setDataHandler(com.calnenix.android.zuwojia.ui.personal.PreferentialActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        // invalidateAll resets the flags to 1 and schedules a pass, so setting either handler
        // reapplies the click listener.
        invalidateAll();
    }

    public com.calnenix.android.zuwojia.ui.personal.PreferentialActivity.DataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.personal.PreferentialActivity.ApplyClickListener clickHandler) {
        this.clickHandler = clickHandler;
        invalidateAll();
    }

    public com.calnenix.android.zuwojia.ui.personal.PreferentialActivity.ApplyClickListener getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled; the typed setters are the only way to pass the handlers in.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags before the work makes hasPendingBindings false during and after
            // the pass.
            mDirtyFlags = 0;
        }
            // The listener reads the clickHandler field when clicked, and a null handler at bind
            // time removes the click. The list, empty view and input field are not touched by this
            // pass.
            applyButton.setOnClickListener(clickHandler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onApplyClick(v);
                }
            });
    }
}
