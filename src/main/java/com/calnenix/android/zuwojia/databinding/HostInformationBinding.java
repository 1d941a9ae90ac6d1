/*
 * Wraps the host information form, with three public edit fields and a private confirm button. A
 * rebind is scheduled by the constructor or by either setter. It attaches a listener that forwards
 * confirm clicks to the click handler's onConfirm, using whichever handler is set when it runs.
 * The binding writes no text into the edit fields, so the owning code reads and sets their
 * contents directly. The data handler is only stored, and getDataHandler returns it.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_host_information_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class HostInformationBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 are the edit fields and slot 4 is the confirm button. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.EditText nameEdit;
    public final android.widget.EditText idNumberEdit;
    public final android.widget.EditText phoneEdit;
    /**
     * Private, so the button's click behaviour comes only from the listener set in
     * executeBindings.
     */
    private final android.widget.Button confirmButton;
    private com.calnenix.android.zuwojia.ui.signed.HostInformationActivity.HostInformationDataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.signed.HostInformationActivity.HostConfirmClickHandler clickHandler;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameEdit, 1);
        sViewsWithIds.put(R.id.idNumberEdit, 2);
        sViewsWithIds.put(R.id.phoneEdit, 3);
        sViewsWithIds.put(R.id.confirmButton, 4);
    }

    public HostInformationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 5 slots: the root plus the four ids above. Each cast below assumes its slot holds the
        // declared widget type.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag, so calling bind again on this root fails the tag check.
        this.rootLayout.setTag(null);
        this.nameEdit = (android.widget.EditText) bindings[1];
        this.idNumberEdit = (android.widget.EditText) bindings[2];
        this.phoneEdit = (android.widget.EditText) bindings[3];
        this.confirmButton = (android.widget.Button) bindings[4];
        setRootTag(root);
        // Schedules the first rebind so the confirm listener is attached once a click handler
        // exists.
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
            // True from the constructor or any setter until executeBindings resets the flags.
            return mDirtyFlags != 0;
        }
    }

    public void setDataHandler(com.calnenix.android.zuwojia.ui.signed.HostInformationActivity.HostInformationDataHandler dataHandler) {
        // Only marks the binding dirty and schedules a rebind. No view changes here.
        this.dataHandler = dataHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.HostInformationActivity.HostInformationDataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.signed.HostInformationActivity.HostConfirmClickHandler clickHandler) {
        // The new handler reaches the button only when the scheduled rebind installs a fresh
        // listener.
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.HostInformationActivity.HostConfirmClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so a setter called during this rebind schedules another one.
            mDirtyFlags = 0;
        }
        // Captured into a final local, so the listener keeps this handler even if setClickHandler
        // is called again before the next rebind.
        final com.calnenix.android.zuwojia.ui.signed.HostInformationActivity.HostConfirmClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onConfirm(v);
                }
            });
        }
    }

    public static HostInformationBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's tag passes. A mismatched or null tag throws with the tag in the
        // message.
        if (!"layout/activity_host_information_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HostInformationBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so only the typed setters can supply handlers.
        return false;
    }
}
