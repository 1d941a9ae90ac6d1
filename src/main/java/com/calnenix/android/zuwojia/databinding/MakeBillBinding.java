/*
 * Binds the make-bill layout. It exposes the house and tenant fields, the extras and remark
 * inputs, the remark counter and the total as public fields, and it wires the submit button. Both
 * setters store their handler, set bit 0x2 and request a rebind, and the getters return them. Each
 * pass clears the flags and, when a click handler is set, attaches a listener that sends submit
 * clicks to onSubmitClick. The other views, including the edit texts, are read and written by the
 * activity, not here.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_make_bill_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class MakeBillBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled below with sixteen ids for slots 1 to 16; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout layoutContent;
    public final android.widget.ImageView ivCover;
    public final android.widget.TextView tvVillage;
    public final android.widget.TextView tvHouseInfo;
    public final android.widget.TextView tvTenantName;
    public final android.widget.TextView tvIdNumber;
    public final android.widget.TextView tvBillPeriod;
    public final android.widget.TextView tvPayRentTime;
    public final android.widget.TextView tvPayType;
    public final android.widget.TextView tvRent;
    public final android.widget.LinearLayout layoutDetails;
    public final android.widget.EditText etExtras;
    public final android.widget.EditText etRemark;
    public final android.widget.TextView tvRemarkCount;
    public final android.widget.TextView tvTotal;
    public final android.widget.Button btnSubmit;
    private com.calnenix.android.zuwojia.ui.bill.MakeBillActivity.DataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.bill.MakeBillActivity.ActivityClickHandler clickHandler;
    /**
     * -1 keeps hasPendingBindings true until the first pass; invalidateAll sets 0x1 and the
     * setters add 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutContent, 1);
        sViewsWithIds.put(R.id.ivCover, 2);
        sViewsWithIds.put(R.id.tvVillage, 3);
        sViewsWithIds.put(R.id.tvHouseInfo, 4);
        sViewsWithIds.put(R.id.tvTenantName, 5);
        sViewsWithIds.put(R.id.tvIdNumber, 6);
        sViewsWithIds.put(R.id.tvBillPeriod, 7);
        sViewsWithIds.put(R.id.tvPayRentTime, 8);
        sViewsWithIds.put(R.id.tvPayType, 9);
        sViewsWithIds.put(R.id.tvRent, 10);
        sViewsWithIds.put(R.id.layoutDetails, 11);
        sViewsWithIds.put(R.id.etExtras, 12);
        sViewsWithIds.put(R.id.etRemark, 13);
        sViewsWithIds.put(R.id.tvRemarkCount, 14);
        sViewsWithIds.put(R.id.tvTotal, 15);
        sViewsWithIds.put(R.id.btnSubmit, 16);
    }

    public MakeBillBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field slot is declared, though neither setter registers into it.
        super(bindingComponent, root, 1);
        // 17 slots: the root plus the sixteen mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once matching is done.
        this.rootLayout.setTag(null);
        this.layoutContent = (android.widget.LinearLayout) bindings[1];
        this.ivCover = (android.widget.ImageView) bindings[2];
        this.tvVillage = (android.widget.TextView) bindings[3];
        this.tvHouseInfo = (android.widget.TextView) bindings[4];
        this.tvTenantName = (android.widget.TextView) bindings[5];
        this.tvIdNumber = (android.widget.TextView) bindings[6];
        this.tvBillPeriod = (android.widget.TextView) bindings[7];
        this.tvPayRentTime = (android.widget.TextView) bindings[8];
        this.tvPayType = (android.widget.TextView) bindings[9];
        this.tvRent = (android.widget.TextView) bindings[10];
        this.layoutDetails = (android.widget.LinearLayout) bindings[11];
        this.etExtras = (android.widget.EditText) bindings[12];
        this.etRemark = (android.widget.EditText) bindings[13];
        this.tvRemarkCount = (android.widget.TextView) bindings[14];
        this.tvTotal = (android.widget.TextView) bindings[15];
        this.btnSubmit = (android.widget.Button) bindings[16];
        // Stores this binding on the root so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces every pending bit with 0x1 before asking for a pass.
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.bill.MakeBillActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            // ORs in 0x2, so a pending 0x1 is not lost.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.bill.MakeBillActivity.DataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.bill.MakeBillActivity.ActivityClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Uses the same 0x2 bit as setDataHandler.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.bill.MakeBillActivity.ActivityClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing is observed, so only the setters and invalidateAll schedule
        // passes.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before binding, so a setter called during this pass schedules another one.
            mDirtyFlags = 0;
        }
        // A final local for the listener to capture; the handler in use is the one present at this
        // pass.
        final com.calnenix.android.zuwojia.ui.bill.MakeBillActivity.ActivityClickHandler clickHandler = this.clickHandler;
        // If no handler is set, no listener is attached and the button keeps any listener it
        // already had.
        if (clickHandler != null) {
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onSubmitClick(v);
                }
            });
        }
    }

    public static MakeBillBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag names this layout.
        if (!"layout/activity_make_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MakeBillBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id; handlers go through the typed setters.
        return false;
    }
}
