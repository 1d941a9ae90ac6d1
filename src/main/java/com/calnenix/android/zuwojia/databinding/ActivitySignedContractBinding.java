/*
 * Binds the signed-contract layout: a scroll root, a sign-contract label and 43 id-mapped views
 * for house, rent, fee, device, party and term details. Its only expression is the label's click
 * listener, built from the BottomButtonHandler passed through setSignedListener or setVariable id
 * 2. Setting the handler marks bit 0x2 and requests a rebind. executeBindings() then takes and
 * clears the flags under the lock and, for 0x2 or a full invalidation, wraps the handler in a
 * reused SignedContractClick stub. Every other view is only exposed as a field, and bind(...)
 * accepts only a root tagged for this layout.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.signed.SignedContractActivity.BottomButtonHandler;
import com.calnenix.android.zuwojia.ui.signed.SignedContractActivity.ContractDataHandler;
import com.calnenix.android.zuwojia.view.RentDeviceGridView;
import com.calnenix.android.zuwojia.view.progress.GradientColorProgressView;

/**
 * The public final fields give screen code the views, while rootScroll is private and only held
 * here.
 */
public class ActivitySignedContractBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes =  null;
    /**
     * Slots 2 to 44 are found by id through this map. Slot 0 (rootScroll) and slot 1
     * (tvSignedContract) have no id entry, and they are the only views whose tag is cleared.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    public final CheckBox cbAgreeProvision;
    public final RentDeviceGridView gvEquipmentInclude;
    public final RentDeviceGridView gvRentInclude;
    public final ImageView ivCoverImg;
    public final ImageView ivDevice;
    public final ImageView ivFee;
    public final ImageView ivFixed;
    public final LinearLayout llAllSelf;
    public final LinearLayout llMessage;
    public final LinearLayout llNoDevice;
    public final LinearLayout llNoFee;
    private final ScrollView rootScroll;
    public final GradientColorProgressView progress;
    public final RelativeLayout rlContractDate;
    public final TextView tvAccountNO;
    public final TextView tvAccountType;
    public final TextView tvAgreeProvision;
    public final TextView tvAllSelf;
    public final TextView tvArea;
    public final TextView tvSignedContract;
    public final TextView tvContractDate;
    public final TextView tvDay;
    public final TextView tvDepositMonth;
    public final TextView tvDevice;
    public final TextView tvDistrict;
    public final TextView tvEffectiveDate;
    public final TextView tvEnd;
    public final TextView tvHostBankNO;
    public final TextView tvHostName;
    public final TextView tvHostPhone;
    public final TextView tvHouseDetailPlace;
    public final TextView tvHouseType;
    public final TextView tvMessage;
    public final TextView tvOtherTerms;
    public final TextView tvRent;
    public final TextView tvRentDate;
    public final TextView tvRentDateLab;
    public final TextView tvRentDes;
    public final TextView tvRentType;
    public final TextView tvStart;
    public final TextView tvTenantBankNO;
    public final TextView tvTenantName;
    public final TextView tvTenantPhone;
    public final TextView tvVillage;
    public final View vLine;
    /**
     * Handler for the sign-contract label. A null value makes executeBindings() clear that label's
     * click listener.
     */
    private BottomButtonHandler signedListener;
    private ContractDataHandler signedItem;
    /**
     * Click stub, created on the first pass that has a non-null handler. It is reused afterwards,
     * so later passes only swap the handler inside it.
     */
    private SignedContractClick clickListener;

    // 0x1: signedItem, 0x2: signedListener, 0x4: everything invalidated
    private long mDirtyFlags =  -1L;

    static {
        // Each entry sends a view id to its slot in the bindings array. The slot numbers here must
        // agree with the casts in the constructor.
        sViewsWithIds.put(R.id.tvMessage, 2);
        sViewsWithIds.put(R.id.ivCoverImg, 3);
        sViewsWithIds.put(R.id.tvVillage, 4);
        sViewsWithIds.put(R.id.tvDistrict, 5);
        sViewsWithIds.put(R.id.tvHouseType, 6);
        sViewsWithIds.put(R.id.tvArea, 7);
        sViewsWithIds.put(R.id.tvRentDes, 8);
        sViewsWithIds.put(R.id.tvRent, 9);
        sViewsWithIds.put(R.id.vLine, 10);
        sViewsWithIds.put(R.id.ivFixed, 11);
        sViewsWithIds.put(R.id.tvHouseDetailPalce, 12);
        sViewsWithIds.put(R.id.tvDay, 13);
        sViewsWithIds.put(R.id.progress, 14);
        sViewsWithIds.put(R.id.tvStart, 15);
        sViewsWithIds.put(R.id.tvEnd, 16);
        sViewsWithIds.put(R.id.llAllSelf, 17);
        sViewsWithIds.put(R.id.ivFee, 18);
        sViewsWithIds.put(R.id.tvAllSelf, 19);
        sViewsWithIds.put(R.id.gvRentInclude, 20);
        sViewsWithIds.put(R.id.llNoDevice, 21);
        sViewsWithIds.put(R.id.ivDevice, 22);
        sViewsWithIds.put(R.id.tvDevice, 23);
        sViewsWithIds.put(R.id.gvEquipmentInclude, 24);
        sViewsWithIds.put(R.id.tvHostName, 25);
        sViewsWithIds.put(R.id.tvHostPhone, 26);
        sViewsWithIds.put(R.id.tvHostBankNO, 27);
        sViewsWithIds.put(R.id.tvTenantName, 28);
        sViewsWithIds.put(R.id.tvTenantPhone, 29);
        sViewsWithIds.put(R.id.tvTenantBankNO, 30);
        sViewsWithIds.put(R.id.tvRentDateLab, 31);
        sViewsWithIds.put(R.id.tvRentDate, 32);
        sViewsWithIds.put(R.id.tvRentType, 33);
        sViewsWithIds.put(R.id.tvDepositMonth, 34);
        sViewsWithIds.put(R.id.tvEffectiveDate, 35);
        sViewsWithIds.put(R.id.tvAccountType, 36);
        sViewsWithIds.put(R.id.tvAccountNO, 37);
        sViewsWithIds.put(R.id.tvOtherTerms, 38);
        sViewsWithIds.put(R.id.cbAgreeProvision, 39);
        sViewsWithIds.put(R.id.tvAgreeProvision, 40);
        sViewsWithIds.put(R.id.rlContractDate, 41);
        sViewsWithIds.put(R.id.tvContractDate, 42);
        sViewsWithIds.put(R.id.llMessage, 43);
        sViewsWithIds.put(R.id.llNoFee, 44);
    }

    public ActivitySignedContractBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One local field slot is declared here, and onFieldChange handles local field id 0.
        super(bindingComponent, root, 1);
        // There are 45 slots: the root, tvSignedContract and 43 id-mapped views. The size must be
        // the highest index used plus one.
        final Object[] bindings =  mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds);
        this.cbAgreeProvision = (CheckBox) bindings[39];
        this.gvEquipmentInclude = (RentDeviceGridView) bindings[24];
        this.gvRentInclude = (RentDeviceGridView) bindings[20];
        this.ivCoverImg = (ImageView) bindings[3];
        this.ivDevice = (ImageView) bindings[22];
        this.ivFee = (ImageView) bindings[18];
        this.ivFixed = (ImageView) bindings[11];
        this.llAllSelf = (LinearLayout) bindings[17];
        this.llMessage = (LinearLayout) bindings[43];
        this.llNoDevice = (LinearLayout) bindings[21];
        this.llNoFee = (LinearLayout) bindings[44];
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.progress = (GradientColorProgressView) bindings[14];
        this.rlContractDate = (RelativeLayout) bindings[41];
        this.tvAccountNO = (TextView) bindings[37];
        this.tvAccountType = (TextView) bindings[36];
        this.tvAgreeProvision = (TextView) bindings[40];
        this.tvAllSelf = (TextView) bindings[19];
        this.tvArea = (TextView) bindings[7];
        // tvSignedContract is the only child tied to an expression: executeBindings() sets its
        // click listener.
        this.tvSignedContract = (TextView) bindings[1];
        this.tvSignedContract.setTag(null);
        this.tvContractDate = (TextView) bindings[42];
        this.tvDay = (TextView) bindings[13];
        this.tvDepositMonth = (TextView) bindings[34];
        this.tvDevice = (TextView) bindings[23];
        this.tvDistrict = (TextView) bindings[5];
        this.tvEffectiveDate = (TextView) bindings[35];
        this.tvEnd = (TextView) bindings[16];
        this.tvHostBankNO = (TextView) bindings[27];
        this.tvHostName = (TextView) bindings[25];
        this.tvHostPhone = (TextView) bindings[26];
        // tvHouseDetailPlace takes slot 12, the slot the id map gives to R.id.tvHouseDetailPalce.
        this.tvHouseDetailPlace = (TextView) bindings[12];
        this.tvHouseType = (TextView) bindings[6];
        this.tvMessage = (TextView) bindings[2];
        this.tvOtherTerms = (TextView) bindings[38];
        this.tvRent = (TextView) bindings[9];
        this.tvRentDate = (TextView) bindings[32];
        this.tvRentDateLab = (TextView) bindings[31];
        this.tvRentDes = (TextView) bindings[8];
        this.tvRentType = (TextView) bindings[33];
        this.tvStart = (TextView) bindings[15];
        this.tvTenantBankNO = (TextView) bindings[30];
        this.tvTenantName = (TextView) bindings[28];
        this.tvTenantPhone = (TextView) bindings[29];
        this.tvVillage = (TextView) bindings[4];
        this.vLine = (View) bindings[10];
        // Attaches this binding to the root so that lookups from that view find it.
        setRootTag(root);
        // Sets 0x4, so the first pass runs the listener path even if setSignedListener is never
        // called.
        invalidateAll();
    }

    public static ActivitySignedContractBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's tag, or with none, throws a RuntimeException that quotes
        // the tag found.
        if (!"layout/activity_signed_contract_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignedContractBinding(bindingComponent, view);
    }

    // Marks every binding dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 & 0x6 is nonzero, so a full invalidation takes the listener path in
            // executeBindings().
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This starts true because the field begins at -1L and the constructor then sets 0x4.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setSignedListener(BottomButtonHandler signedListener) {
        // The handler is stored before the bit is set, so a pass that sees 0x2 reads the new
        // handler.
        this.signedListener = signedListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers of this binding that variable id 2 changed; setVariable uses
        // the same id.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setSignedItem(ContractDataHandler signedItem) {
        this.signedItem = signedItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field slot 0 is routed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onSignedItemChanged((ContractDataHandler) object, fieldId);
        }
        return false;
    }
    private boolean onSignedItemChanged(ContractDataHandler signedItem, int fieldId) {
        // Only field id 0 sets 0x1. No branch of executeBindings() tests that bit on its own, so it only keeps
        // hasPendingBindings() true until the next rebind.
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and clear happen under one lock, so a setter called during the pass sets
        // new bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calnenix.android.zuwojia.ui.signed.SignedContractActivity.BottomButtonHandler signedListener = this.signedListener;
        // Stays null unless a handler is present, and that null then removes the label's listener.
        com.calnenix.android.zuwojia.databinding.ActivitySignedContractBinding.SignedContractClick signedListenerOnSignContractClick = null;

        // Mask 0x6 means the handler changed or everything was invalidated. For example,
        // setSignedListener(h) leaves the flags at 0x2; 0x2 & 0x6 = 0x2, so the stub is pointed at
        // h and attached.
        if ((dirtyFlags & 0x6L) != 0) {



                if (signedListener != null) {
                    // read signedListener::onSignContractClick
                    com.calnenix.android.zuwojia.databinding.ActivitySignedContractBinding.SignedContractClick signedListenerOnSignContractClick1 = (clickListener == null) ? (clickListener = new com.calnenix.android.zuwojia.databinding.ActivitySignedContractBinding.SignedContractClick()) : clickListener;
                    // Returns the stub itself because the handler is non-null here.
                    signedListenerOnSignContractClick = signedListenerOnSignContractClick1.setListener(signedListener);
                }
        }
        // Uses the same mask as the block above, so the listener computed there is always applied
        // in the same pass.
        if ((dirtyFlags & 0x6L) != 0) {

            // A null value here removes any click listener the label had.
            this.tvSignedContract.setOnClickListener(signedListenerOnSignContractClick);
        }
    }
    // Listener Stub Implementations
    public static class SignedContractClick implements View.OnClickListener{
        private BottomButtonHandler listener;
        public com.calnenix.android.zuwojia.databinding.ActivitySignedContractBinding.SignedContractClick setListener(BottomButtonHandler listener) {
            this.listener = listener;
            // Returns null for a null handler, letting executeBindings() hand the result straight
            // to setOnClickListener.
            return listener == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The handler is non-null when this runs from the label, since the stub is attached
            // only after setListener returned it for a non-null handler.
            this.listener.onSignContractClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 2 is recognised, and it routes to setSignedListener. Any other id returns false
        // and stores nothing, and a value of the wrong type fails its cast with
        // ClassCastException.
        switch (variableId) {
            case 2:
                setSignedListener((BottomButtonHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
