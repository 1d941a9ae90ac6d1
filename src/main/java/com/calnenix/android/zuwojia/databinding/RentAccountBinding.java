/*
 * Binds the rent-account layout: an account TextView, two plain public Views, and two private
 * buttons wired to a click handler. The constructor maps all six views by slot, clears the root's
 * layout tag, links the binding and schedules a first pass. The two setters each store a handler,
 * set bit 0x2 and request a pass. executeBindings clears the flags and, when a click handler is
 * set, gives the bind-card and confirm buttons new listeners that call onBindCardClick and
 * onConfirmClick.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_rent_account_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class RentAccountBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the five views with ids to slots 1 to 5; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView accountText;
    public final android.view.View boundView;
    public final android.view.View editView;
    /**
     * The buttons are private, so their taps reach the screen only through the click handler's
     * listeners.
     */
    private final android.widget.Button bindCardButton;
    private final android.widget.Button confirmButton;
    private com.calnenix.android.zuwojia.ui.personal.MyRentAccountActivity.RentAccountDataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.personal.MyRentAccountActivity.RentAccountClickHandler clickHandler;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accountText, 1);
        sViewsWithIds.put(R.id.boundView, 2);
        sViewsWithIds.put(R.id.editView, 3);
        sViewsWithIds.put(R.id.bindCardButton, 4);
        sViewsWithIds.put(R.id.confirmButton, 5);
    }

    public RentAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Six slots: the root plus five views with ids. Each cast below depends on the matching
        // slot number in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // bindings[0] is the passed root. Its layout tag is cleared once mapped, and setRootTag
        // then stores this binding.
        this.rootLayout.setTag(null);
        this.accountText = (android.widget.TextView) bindings[1];
        this.boundView = (android.view.View) bindings[2];
        this.editView = (android.view.View) bindings[3];
        this.bindCardButton = (android.widget.Button) bindings[4];
        this.confirmButton = (android.widget.Button) bindings[5];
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.personal.MyRentAccountActivity.RentAccountDataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            // Both setters share bit 0x2. For example, after construction and setDataHandler the
            // flags read 0x3, and hasPendingBindings is true until the pass.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.personal.MyRentAccountActivity.RentAccountDataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.personal.MyRentAccountActivity.RentAccountClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.personal.MyRentAccountActivity.RentAccountClickHandler getClickHandler() {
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
        // A final local so each listener captures the handler present at this pass. A later
        // setClickHandler applies at the next pass.
        final com.calnenix.android.zuwojia.ui.personal.MyRentAccountActivity.RentAccountClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            // Each pass installs new listeners on both buttons. With no click handler set, this
            // block is skipped.
            bindCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onBindCardClick(v);
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onConfirmClick(v);
                }
            });
        }
    }

    public static RentAccountBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this exact layout string is accepted; a null tag throws.
        if (!"layout/activity_rent_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RentAccountBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so handlers come only through the typed setters.
        return false;
    }
}
