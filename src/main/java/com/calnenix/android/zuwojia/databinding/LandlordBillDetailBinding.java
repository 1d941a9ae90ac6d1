/*
 * Looks up the views of the landlord bill detail layout and exposes them as public fields for the
 * activity to fill. These are the cover, village, house, tenant, ID, period, payment, rent,
 * amount, state and remark fields, plus a content container and a details container. The data and
 * click handlers are stored by their setters, which set bit 0x2 and request a rebind, and are read
 * back through the getters. executeBindings only clears the dirty flags, so this class writes no
 * text and wires no listener.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_landlord_bill_detail_0". the screen drives the other views itself.
 */
public class LandlordBillDetailBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block below with fifteen ids for slots 1 to 15; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout layoutContent;
    public final android.view.View viewInvalid;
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
    public final android.widget.TextView tvBillAmount;
    public final android.widget.TextView tvBillState;
    public final android.widget.TextView tvRemark;
    private com.calnenix.android.zuwojia.ui.bill.LandlordBillDetailActivity.DataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.bill.LandlordBillDetailActivity.ActivityClickHandler clickHandler;
    /**
     * -1 keeps hasPendingBindings true until the first pass; bit 0x1 comes from invalidateAll and
     * bit 0x2 from the setters.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutContent, 1);
        sViewsWithIds.put(R.id.viewInvalid, 2);
        sViewsWithIds.put(R.id.ivCover, 3);
        sViewsWithIds.put(R.id.tvVillage, 4);
        sViewsWithIds.put(R.id.tvHouseInfo, 5);
        sViewsWithIds.put(R.id.tvTenantName, 6);
        sViewsWithIds.put(R.id.tvIdNumber, 7);
        sViewsWithIds.put(R.id.tvBillPeriod, 8);
        sViewsWithIds.put(R.id.tvPayRentTime, 9);
        sViewsWithIds.put(R.id.tvPayType, 10);
        sViewsWithIds.put(R.id.tvRent, 11);
        sViewsWithIds.put(R.id.layoutDetails, 12);
        sViewsWithIds.put(R.id.tvBillAmount, 13);
        sViewsWithIds.put(R.id.tvBillState, 14);
        sViewsWithIds.put(R.id.tvRemark, 15);
    }

    public LandlordBillDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Declares one observed field slot, though no setter here registers anything in it.
        super(bindingComponent, root, 1);
        // 16 slots: the root plus the fifteen mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The layout tag on the root is cleared once the views have been mapped.
        this.rootLayout.setTag(null);
        this.layoutContent = (android.widget.LinearLayout) bindings[1];
        this.viewInvalid = (android.view.View) bindings[2];
        this.ivCover = (android.widget.ImageView) bindings[3];
        this.tvVillage = (android.widget.TextView) bindings[4];
        this.tvHouseInfo = (android.widget.TextView) bindings[5];
        this.tvTenantName = (android.widget.TextView) bindings[6];
        this.tvIdNumber = (android.widget.TextView) bindings[7];
        this.tvBillPeriod = (android.widget.TextView) bindings[8];
        this.tvPayRentTime = (android.widget.TextView) bindings[9];
        this.tvPayType = (android.widget.TextView) bindings[10];
        this.tvRent = (android.widget.TextView) bindings[11];
        this.layoutDetails = (android.widget.LinearLayout) bindings[12];
        this.tvBillAmount = (android.widget.TextView) bindings[13];
        this.tvBillState = (android.widget.TextView) bindings[14];
        this.tvRemark = (android.widget.TextView) bindings[15];
        // Stores this binding on the root view so that it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x1 rather than adding to them, then asks for a pass.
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.bill.LandlordBillDetailActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            // ORs in bit 0x2 instead of resetting, so a pending 0x1 from invalidateAll is kept.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.bill.LandlordBillDetailActivity.DataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.bill.LandlordBillDetailActivity.ActivityClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Same bit as setDataHandler, so the two setters cannot be told apart by the flags.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.bill.LandlordBillDetailActivity.ActivityClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because nothing is observed, so no notice can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags; each view keeps what the activity wrote to it, since no
            // handler value is read here.
            mDirtyFlags = 0;
        }
    }

    public static LandlordBillDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's name is accepted; anything else throws with the
        // tag found.
        if (!"layout/activity_landlord_bill_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LandlordBillDetailBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id, so handlers must be passed through the typed setters.
        return false;
    }
}
