/*
 * Binds the bill detail layout. Of its 27 views, only the root, the view held in
 * confirmSucceedText and the view held in confirmLayout carry binding tags, and the last two get
 * click listeners that forward to BillDetailActivity.EventHandler. setEventHandler, or setVariable
 * with id 2, stores the handler, sets a dirty bit and asks for a rebind. executeBindings then
 * wraps the handler in two reusable listener objects and attaches them, or attaches null when
 * there is no handler. setDataHandler only stores its value.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.bill.BillDetailActivity;

public class ActivityBillDetailBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    public final ImageView coverImage;
    private BillDetailActivity.DataHandler mDataHandler;
    private BillDetailActivity.EventHandler mEventHandler;
    /**
     * Bit 1 marks a data handler change, bit 2 an event handler change and bit 4 a full
     * invalidation.
     */
    private long mDirtyFlags;
    /**
     * Both listener objects are kept in these fields and reused on every rebind; only the handler
     * inside them is replaced.
     */
    private CouponClickListener mEventHandlerOnCouponClickAndroidViewViewOnClickListener;
    private PayClickListener mEventHandlerOnPayClickAndroidViewViewOnClickListener;
    public final LinearLayout mainLayout;
    public final ImageView signedImage;
    /**
     * The root view is held only so its binding tag can be cleared.
     */
    private final RelativeLayout mboundView0;
    public final RelativeLayout bottomLayout;
    public final RelativeLayout confirmLayout;
    public final LinearLayout descLayout;
    public final TextView accountNameText;
    public final TextView accountNumberText;
    public final TextView confirmSucceedText;
    public final TextView correspondingLeaseText;
    public final TextView couponStateText;
    public final TextView descText;
    public final TextView houseTypeText;
    public final TextView moneyText;
    public final TextView nameText;
    public final TextView rentText;
    public final TextView renterRemarkText;
    public final LinearLayout rentInfoLayout;
    public final TextView signedText;
    public final TextView subtitleText;
    public final TextView symbolText;
    public final TextView titleText;
    public final TextView totalLabelText;
    public final TextView totalText;
    public final View verticalDivider;
    public final View verticalDivider2;

    /**
     * Turns a View.OnClickListener call into the handler's onPayClick; one instance lives for the
     * whole life of the binding.
     */
    public static class PayClickListener implements View.OnClickListener {
        private BillDetailActivity.EventHandler value;

        /**
         * Returns null for a null handler so the view gets no listener and loses any earlier one;
         * otherwise it returns itself, so the call can be chained.
         */
        public PayClickListener setValue(BillDetailActivity.EventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // value is always non-null here, because setValue returns null, and so nothing is
            // attached, whenever it stores null.
            this.value.onPayClick(arg0);
        }
    }

    /**
     * Works like PayClickListener but forwards to onCouponClick.
     */
    public static class CouponClickListener implements View.OnClickListener {
        private BillDetailActivity.EventHandler value;

        public CouponClickListener setValue(BillDetailActivity.EventHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onCouponClick(arg0);
        }
    }

    static {
        includes = null;
        // Slots 3 to 26 are found by resource id only; slots 0 to 2 come from binding tags in the
        // layout.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rlBottomLayout, 3);
        viewIds.put(R.id.tvConfirmSucceed, 4);
        viewIds.put(R.id.tvTotalText, 5);
        viewIds.put(R.id.tvSymbolText, 6);
        viewIds.put(R.id.tvMoney, 7);
        viewIds.put(R.id.llMain, 8);
        viewIds.put(R.id.llDese, 9);
        viewIds.put(R.id.tvDesc, 10);
        viewIds.put(R.id.ivCoverImg, 11);
        viewIds.put(R.id.tvName, 12);
        viewIds.put(R.id.tvHouseType, 13);
        viewIds.put(R.id.textView2, 14);
        viewIds.put(R.id.tvRent, 15);
        viewIds.put(R.id.tvAccountName, 16);
        viewIds.put(R.id.tvAccountNumber, 17);
        viewIds.put(R.id.llRentInfo, 18);
        viewIds.put(R.id.Vline, 19);
        viewIds.put(R.id.tvSigned, 20);
        viewIds.put(R.id.ivSigned, 21);
        viewIds.put(R.id.tvCouponState, 22);
        viewIds.put(R.id.Vline2, 23);
        viewIds.put(R.id.textView3, 24);
        viewIds.put(R.id.tvRenterRemark, 25);
        viewIds.put(R.id.tvCorrespondingLease, 26);
    }

    public ActivityBillDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable local field, id 0, is reserved for the data handler.
        super(bindingComponent, root, 1);
        // All bits are set until invalidateAll narrows them to 4.
        this.mDirtyFlags = -1;
        // 27 is the slot count, one more than the highest index in viewIds.
        Object[] bindings = mapBindings(bindingComponent, root, 27, includes, viewIds);
        this.verticalDivider = (View) bindings[19];
        this.verticalDivider2 = (View) bindings[23];
        this.coverImage = (ImageView) bindings[11];
        this.signedImage = (ImageView) bindings[21];
        this.descLayout = (LinearLayout) bindings[9];
        this.mainLayout = (LinearLayout) bindings[8];
        this.rentInfoLayout = (LinearLayout) bindings[18];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.bottomLayout = (RelativeLayout) bindings[3];
        // The tagged view in slot 2 gets the coupon click listener.
        this.confirmLayout = (RelativeLayout) bindings[2];
        this.confirmLayout.setTag(null);
        this.accountNameText = (TextView) bindings[16];
        this.accountNumberText = (TextView) bindings[17];
        // The tagged view in slot 1 gets the pay click listener.
        this.confirmSucceedText = (TextView) bindings[1];
        this.confirmSucceedText.setTag(null);
        this.correspondingLeaseText = (TextView) bindings[26];
        this.couponStateText = (TextView) bindings[22];
        this.descText = (TextView) bindings[10];
        this.houseTypeText = (TextView) bindings[13];
        this.moneyText = (TextView) bindings[7];
        this.nameText = (TextView) bindings[12];
        this.rentText = (TextView) bindings[15];
        this.renterRemarkText = (TextView) bindings[25];
        this.signedText = (TextView) bindings[20];
        this.subtitleText = (TextView) bindings[24];
        this.symbolText = (TextView) bindings[6];
        this.titleText = (TextView) bindings[14];
        this.totalLabelText = (TextView) bindings[5];
        this.totalText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityBillDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/activity_bill_detail_0".equals(view.getTag())) {
            return new ActivityBillDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * A whole-object change (field id 0) sets bit 1, which lies outside mask 6 in executeBindings,
     * so the listeners stay as they are.
     */
    private boolean onChangeDataHandler(BillDetailActivity.DataHandler DataHandler, int fieldId) {
        switch (fieldId) {
            case 0 /*0*/:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Only stores the value: no observer, no dirty bit and no rebind, so the views do not change
     * because of this call.
     */
    public void setDataHandler(BillDetailActivity.DataHandler DataHandler) {
        this.mDataHandler = DataHandler;
    }

    public void setEventHandler(BillDetailActivity.EventHandler EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized (this) {
            // Bit 2 together with requestRebind makes the next executeBindings rebuild both
            // listeners; 2 is also the id that setVariable sends here.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 /*0*/:
                return onChangeDataHandler((BillDetailActivity.DataHandler) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Both locals start as null, so with no handler the views get null listeners.
        CouponClickListener mEventHandlerOnCouponClickAndroidViewViewOnClickListener = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BillDetailActivity.EventHandler mEventHandler = this.mEventHandler;
        PayClickListener mEventHandlerOnPayClickAndroidViewViewOnClickListener = null;
        // mask 6: the event handler changed or everything was invalidated
        if (!((6 & dirtyFlags) == 0 || mEventHandler == null)) {
            // The first pass creates each listener; later passes take the cached one and only swap
            // its handler.
            if (this.mEventHandlerOnPayClickAndroidViewViewOnClickListener == null) {
                mEventHandlerOnPayClickAndroidViewViewOnClickListener = new PayClickListener();
                this.mEventHandlerOnPayClickAndroidViewViewOnClickListener = mEventHandlerOnPayClickAndroidViewViewOnClickListener;
            } else {
                mEventHandlerOnPayClickAndroidViewViewOnClickListener = this.mEventHandlerOnPayClickAndroidViewViewOnClickListener;
            }
            mEventHandlerOnPayClickAndroidViewViewOnClickListener = mEventHandlerOnPayClickAndroidViewViewOnClickListener.setValue(mEventHandler);
            if (this.mEventHandlerOnCouponClickAndroidViewViewOnClickListener == null) {
                mEventHandlerOnCouponClickAndroidViewViewOnClickListener = new CouponClickListener();
                this.mEventHandlerOnCouponClickAndroidViewViewOnClickListener = mEventHandlerOnCouponClickAndroidViewViewOnClickListener;
            } else {
                mEventHandlerOnCouponClickAndroidViewViewOnClickListener = this.mEventHandlerOnCouponClickAndroidViewViewOnClickListener;
            }
            mEventHandlerOnCouponClickAndroidViewViewOnClickListener = mEventHandlerOnCouponClickAndroidViewViewOnClickListener.setValue(mEventHandler);
        }
        // For example, setEventHandler(null) sets bit 2: the guard above is skipped, so both views
        // get null and stop reacting to clicks, while a non-null handler installs the cached
        // listeners in the same step.
        if ((6 & dirtyFlags) != 0) {
            this.confirmLayout.setOnClickListener(mEventHandlerOnCouponClickAndroidViewViewOnClickListener);
            this.confirmSucceedText.setOnClickListener(mEventHandlerOnPayClickAndroidViewViewOnClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count, since this layout includes no other binding.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 on its own satisfies mask 6, so the next pass attaches both listeners again.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                // Only id 2 is accepted, and a value of the wrong type makes the cast throw.
                setEventHandler((BillDetailActivity.EventHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
