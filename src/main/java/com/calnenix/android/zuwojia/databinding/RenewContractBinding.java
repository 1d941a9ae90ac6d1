/*
 * Binds the contract-renewal layout. It shows the data object's start date and its observable end
 * date, and routes taps on the end-date text and the next button to the click handler. Each setter
 * stores a value, sets bit 0x2 and requests a pass. executeBindings clears the flags, registers
 * the data object and its end-date field in observed slots 0 and 1, and writes both dates. A later
 * change to either reaches onFieldChange, which sets bit 0x4 and returns true so the base class
 * schedules another pass.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_renew_contract_0". It shows the start date and the picked end date, and the end date and the
 * next button call the click handler's methods; the screen drives the other views itself.
 */
public class RenewContractBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1 to 4. The end-date text takes slot 4 even though it is declared before
     * the input and the button.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    /**
     * Private because the two dates are written only by executeBindings from the data object.
     */
    private final android.widget.TextView startDateText;
    private final android.widget.TextView endDateText;
    public final android.widget.EditText riderInput;
    public final android.widget.Button nextButton;
    private com.calnenix.android.zuwojia.ui.signed.RenewContractActivity.RenewContractData data;
    private com.calnenix.android.zuwojia.ui.signed.RenewContractActivity.RenewContractClickHandler clickHandler;
    /**
     * -1 marks everything dirty until invalidateAll sets 0x1. Setters add 0x2 and observed changes
     * add 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startDateText, 1);
        sViewsWithIds.put(R.id.riderInput, 2);
        sViewsWithIds.put(R.id.nextButton, 3);
        sViewsWithIds.put(R.id.endDateText, 4);
    }

    public RenewContractBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed slots, used by the updateRegistration calls for the data object (0) and its
        // end-date field (1).
        super(bindingComponent, root, 2);
        // Five slots: the root and the four views with ids. The casts below follow the slot
        // numbers in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startDateText = (android.widget.TextView) bindings[1];
        this.riderInput = (android.widget.EditText) bindings[2];
        this.nextButton = (android.widget.Button) bindings[3];
        this.endDateText = (android.widget.TextView) bindings[4];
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

    public void setData(com.calnenix.android.zuwojia.ui.signed.RenewContractActivity.RenewContractData data) {
        this.data = data;
        synchronized (this) {
            // Both setters set bit 0x2. For example, after construction and setData the flags are
            // 0x3, and hasPendingBindings stays true until the pass runs.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.RenewContractActivity.RenewContractData getData() {
        return data;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.signed.RenewContractActivity.RenewContractClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.RenewContractActivity.RenewContractClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any change in either observed slot lands here without checking the slot or field id.
            // Returning true makes the base class request a rebind.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The start date comes with the loaded contract (the screen notifies the whole data), the end date with a pick.
        final com.calnenix.android.zuwojia.ui.signed.RenewContractActivity.RenewContractData data = this.data;
        if (data != null) {
            // Registration follows the current data object, so a new object passed to setData
            // takes over slot 0 at the next pass.
            updateRegistration(0, data);
            // Slot 1 watches the end-date field itself, so setting a new pick on it triggers
            // onFieldChange without calling setData.
            updateRegistration(1, data.endDateText);
            startDateText.setText(data.startDate);
            // Reads the field's current value at this pass, so each pass shows the latest pick.
            endDateText.setText(data.endDateText.get());
        }
        final com.calnenix.android.zuwojia.ui.signed.RenewContractActivity.RenewContractClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            // Taps on the end-date text go to onStartDateClick and taps on the next button go to
            // onConfirmClick. Each pass installs new listeners bound to the handler captured
            // above.
            endDateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onStartDateClick(v);
                }
            });
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onConfirmClick(v);
                }
            });
        }
    }

    public static RenewContractBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this exact layout string is bound; a null tag throws.
        if (!"layout/activity_renew_contract_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RenewContractBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so data and handler come only through the typed setters.
        return false;
    }
}
