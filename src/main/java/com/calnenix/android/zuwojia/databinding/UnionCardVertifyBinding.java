/*
 * Binds the card code check screen. It maps three tagged views and exposes codeInput and
 * confirmButton for the screen to use directly. setDataHandler and setClickHandler store their
 * object, set bit 0x2 and request a rebind. executeBindings clears the flags and, when a click
 * handler is present, routes resendButton to resendCode and confirmButton to showWarningDialog.
 * The data handler is returned by getDataHandler and is not read during binding.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_union_card_vertify_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class UnionCardVertifyBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.EditText codeInput;
    public final android.widget.Button confirmButton;
    private final android.widget.Button resendButton;
    private com.calnenix.android.zuwojia.ui.personal.UnionCardVertifyActivity.UnionCardVertifyDataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.personal.UnionCardVertifyActivity.UnionCardVertifyClickHandler clickHandler;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.codeInput, 1);
        sViewsWithIds.put(R.id.confirmButton, 2);
        // Slots 1 to 3 plus the root give the array size of 4.
        sViewsWithIds.put(R.id.resendButton, 3);
    }

    public UnionCardVertifyBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observable slot in the base class.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.codeInput = (android.widget.EditText) bindings[1];
        this.confirmButton = (android.widget.Button) bindings[2];
        this.resendButton = (android.widget.Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x2; the pass does the same work either way, because
            // executeBindings does not test the bits.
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.personal.UnionCardVertifyActivity.UnionCardVertifyDataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.personal.UnionCardVertifyActivity.UnionCardVertifyDataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.personal.UnionCardVertifyActivity.UnionCardVertifyClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Setting the handler is what gets the listeners installed on the next pass; before
            // that, the buttons have no listener from this binding.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.personal.UnionCardVertifyActivity.UnionCardVertifyClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // All bits are dropped without being read; every pass redoes the full listener setup.
            mDirtyFlags = 0;
        }
        final com.calnenix.android.zuwojia.ui.personal.UnionCardVertifyActivity.UnionCardVertifyClickHandler clickHandler = this.clickHandler;
        // With a null handler nothing changes, so listeners from a previous handler remain.
        if (clickHandler != null) {
            resendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.resendCode(v);
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm goes through the handler's showWarningDialog, which receives the
                    // clicked button as its view.
                    clickHandler.showWarningDialog(v);
                }
            });
        }
    }

    public static UnionCardVertifyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view that was not inflated from this layout.
        if (!"layout/activity_union_card_vertify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UnionCardVertifyBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The generic setVariable accepts nothing; use setDataHandler and setClickHandler instead.
        return false;
    }
}
