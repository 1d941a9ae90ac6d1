/*
 * Binds the rent agreement screen. The constructor maps eleven tagged views into fields, and each
 * pass copies the deposit and date labels from RentPromiseData into their views and wires four
 * buttons to the click handler. Setters store a variable, OR a bit into mDirtyFlags and call
 * requestRebind, and executeBindings later takes and clears those bits under the same lock. Bit
 * 0x1 comes from invalidateAll, 0x2 from setData or setClickHandler, and 0x4 from a change in one
 * of the three observed labels. The payday field is written only on a pass that includes bit 0x2.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_rent_promise_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class RentPromiseBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the array that mapBindings returns; slot 0 is
     * the root, so the array needs 12 entries.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.EditText etRent;
    public final android.widget.RadioGroup rgRentType;
    private final android.widget.RadioButton rbRentMonth;
    private final android.widget.RadioButton rbRentQuarter;
    private final android.widget.RadioButton rbRenthalfYear;
    private final android.widget.RadioButton rbRentYear;
    public final android.widget.EditText etPayday;
    private final android.widget.TextView startDateText;
    private final android.widget.TextView endDateText;
    public final android.widget.Button btnSubmit;
    private final android.widget.Button paydayButton;
    private com.calnenix.android.zuwojia.ui.signed.RentPromiseActivity.RentPromiseData data;
    private com.calnenix.android.zuwojia.ui.signed.RentPromiseActivity.RentPromiseClickHandler clickHandler;
    private int rentType;
    private android.databinding.ObservableArrayList<String> depositMonths;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etRent, 1);
        sViewsWithIds.put(R.id.rgRentType, 2);
        sViewsWithIds.put(R.id.rbRentMonth, 3);
        sViewsWithIds.put(R.id.rbRentQuarter, 4);
        sViewsWithIds.put(R.id.rbRenthalfYear, 5);
        sViewsWithIds.put(R.id.rbRentYear, 6);
        sViewsWithIds.put(R.id.etPayday, 7);
        sViewsWithIds.put(R.id.startDateText, 8);
        sViewsWithIds.put(R.id.endDateText, 9);
        sViewsWithIds.put(R.id.btnSubmit, 10);
        sViewsWithIds.put(R.id.paydayButton, 11);
    }

    public RentPromiseBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of observable slots, matching the registration ids 0 to 2 used in
        // executeBindings.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout put on the root; setRootTag then records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        this.etRent = (android.widget.EditText) bindings[1];
        this.rgRentType = (android.widget.RadioGroup) bindings[2];
        this.rbRentMonth = (android.widget.RadioButton) bindings[3];
        this.rbRentQuarter = (android.widget.RadioButton) bindings[4];
        this.rbRenthalfYear = (android.widget.RadioButton) bindings[5];
        this.rbRentYear = (android.widget.RadioButton) bindings[6];
        this.etPayday = (android.widget.EditText) bindings[7];
        this.startDateText = (android.widget.TextView) bindings[8];
        this.endDateText = (android.widget.TextView) bindings[9];
        this.btnSubmit = (android.widget.Button) bindings[10];
        this.paydayButton = (android.widget.Button) bindings[11];
        setRootTag(root);
        // Queues the first pass; the views stay unset until executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing them, so a pending 0x2 from an earlier setter is
            // dropped and that pass won't rewrite the payday field.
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

    public void setData(com.calnenix.android.zuwojia.ui.signed.RentPromiseActivity.RentPromiseData data) {
        this.data = data;
        synchronized (this) {
            // Bit 0x2 is the bit executeBindings checks before it copies paydayText into etPayday.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public void setRentType(int rentType) {
        // Only stores the value; no bit is set and no rebind is requested.
        this.rentType = rentType;
    }

    public void setDepositMonths(android.databinding.ObservableArrayList<String> depositMonths) {
        // Likewise only stored, without a rebind.
        this.depositMonths = depositMonths;
    }

    public com.calnenix.android.zuwojia.ui.signed.RentPromiseActivity.RentPromiseData getData() {
        return data;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.signed.RentPromiseActivity.RentPromiseClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Shares bit 0x2 with setData, so assigning a handler also lets the next pass rewrite
            // the payday field.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.RentPromiseActivity.RentPromiseClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any change in the three labels lands here, and returning true makes the base class
            // schedule a rebind; bit 0x4 on its own does not allow the payday write.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits that a setter sets during this pass stay
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The deposit and the two dates show their labels, and follow them as they change.
        final com.calnenix.android.zuwojia.ui.signed.RentPromiseActivity.RentPromiseData data = this.data;
        if (data != null) {
            // Slots 0 to 2 each follow one label; a change in any of them calls onFieldChange.
            updateRegistration(0, data.depositLabel);
            updateRegistration(1, data.startDateLabel);
            updateRegistration(2, data.endDateLabel);
            // TextUtils.isEmpty treats null and "" alike, so either one shows the fixed fallback
            // text; for example, depositLabel "" shows the fallback, while "2 months" shows
            // itself.
            paydayButton.setText(android.text.TextUtils.isEmpty(data.depositLabel.get()) ? "押金" : data.depositLabel.get());
            // The date labels fall back only on null: an empty label shows empty text, not
            // data.startDateText.
            startDateText.setText(data.startDateLabel.get() == null ? data.startDateText : data.startDateLabel.get());
            endDateText.setText(data.endDateLabel.get() == null ? data.endDateText : data.endDateLabel.get());
            // Example: after setData with paydayText "5" while etPayday shows "5", nothing is
            // written; if it shows "" it becomes "5". An empty paydayText never clears the field.
            if ((dirtyFlags & 0x2L) != 0 && !android.text.TextUtils.isEmpty(data.paydayText.get())
                    && !data.paydayText.get().equals(etPayday.getText().toString())) {
                etPayday.setText(data.paydayText.get());
            }
        }
        final com.calnenix.android.zuwojia.ui.signed.RentPromiseActivity.RentPromiseClickHandler clickHandler = this.clickHandler;
        // A null handler sets nothing, so listeners from an earlier pass stay attached.
        if (clickHandler != null) {
            // New listeners are made on every pass, and each calls the handler captured on that
            // pass.
            paydayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onPaydayClick(v);
                }
            });
            startDateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onStartDateClick(v);
                }
            });
            endDateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onEndDateClick(v);
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onSubmitClick(v);
                }
            });
        }
    }

    public static RentPromiseBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout's tag string; any other tag, or none, throws.
        if (!"layout/activity_rent_promise_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RentPromiseBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted here; callers use the typed setters.
        return false;
    }
}
