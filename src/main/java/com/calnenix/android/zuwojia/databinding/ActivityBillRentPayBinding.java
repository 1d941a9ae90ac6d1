/*
 * Binds the rent payment layout of 12 views, where only the ScrollView root and the RelativeLayout
 * in slot 1 carry binding tags. setEventHandler, or setVariable with id 2, stores a
 * BillRentPayActivity.ClickHandler, sets bit 2 and asks for a rebind. executeBindings then reuses
 * one RentPayClickListener with the new handler and sets it on the slot 1 view, or sets null when
 * the handler is null. setDataHandler only stores its value.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.bill.BillRentPayActivity;

public class ActivityBillRentPayBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    /**
     * Bit 1 marks a data handler change, bit 2 an event handler change and bit 4 a full
     * invalidation.
     */
    private long mDirtyFlags;
    private BillRentPayActivity.DataHandler mDataHandler;
    /**
     * The listener is created on the first pass that has a handler and kept for later passes.
     */
    private RentPayClickListener mEventHandlerOnClickAndroidViewViewOnClickListener;
    private BillRentPayActivity.ClickHandler mEventHandler;
    public final ImageView skipArrow;
    public final LinearLayout mainLayout;
    public final ListView listView;
    private final ScrollView mboundView0;
    private final RelativeLayout mboundView1;
    public final RelativeLayout orderNumberLayout;
    public final TextView billInfoText;
    public final TextView moneyText;
    public final TextView orderNumberText;
    public final TextView paymentMethodText;
    public final TextView timeText;
    public final TextView tradingStatusText;

    /**
     * Forwards a click on the bound view to ClickHandler.onClick.
     */
    public static class RentPayClickListener implements View.OnClickListener {
        private BillRentPayActivity.ClickHandler value;

        /**
         * Returning null for a null handler makes executeBindings clear the view's listener
         * instead of attaching one with no target.
         */
        public RentPayClickListener setValue(BillRentPayActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Never reached with a null value, because a listener holding null is never attached.
            this.value.onClick(arg0);
        }
    }

    static {
        includes = null;
        // Slots 2 to 11 are found by resource id only; slots 0 and 1 come from binding tags.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.llMain, 2);
        viewIds.put(R.id.tvMoney, 3);
        viewIds.put(R.id.tvTradingStatus, 4);
        viewIds.put(R.id.tvPaymentMethod, 5);
        viewIds.put(R.id.ivSkipArrow, 6);
        viewIds.put(R.id.tvBillInformation, 7);
        viewIds.put(R.id.lvList, 8);
        viewIds.put(R.id.tvTime, 9);
        viewIds.put(R.id.rlOrderNumberMain, 10);
        viewIds.put(R.id.tvOrderNumber, 11);
    }

    public ActivityBillRentPayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable local field, id 0, is used for the data handler.
        super(bindingComponent, root, 1);
        // All bits are set until invalidateAll narrows them to 4.
        this.mDirtyFlags = -1;
        // 12 is the slot count, one more than the highest index in viewIds.
        Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewIds);
        this.skipArrow = (ImageView) bindings[6];
        this.mainLayout = (LinearLayout) bindings[2];
        this.listView = (ListView) bindings[8];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is the tagged view that receives the click listener.
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.orderNumberLayout = (RelativeLayout) bindings[10];
        this.billInfoText = (TextView) bindings[7];
        this.moneyText = (TextView) bindings[3];
        this.orderNumberText = (TextView) bindings[11];
        this.paymentMethodText = (TextView) bindings[5];
        this.timeText = (TextView) bindings[9];
        this.tradingStatusText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityBillRentPayBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's marker, or with a null tag, throws instead of being bound.
        if ("layout/activity_bill_rent_pay_0".equals(view.getTag())) {
            return new ActivityBillRentPayBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Field id 0 sets bit 1, which mask 6 in executeBindings does not include.
     */
    private boolean onChangeDataHandler(BillRentPayActivity.DataHandler DataHandler, int fieldId) {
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
     * Only stores the value, with no observer, dirty bit or rebind.
     */
    public void setDataHandler(BillRentPayActivity.DataHandler DataHandler) {
        this.mDataHandler = DataHandler;
    }

    public void setEventHandler(BillRentPayActivity.ClickHandler ClickHandler) {
        this.mEventHandler = ClickHandler;
        // Bit 2 falls inside mask 6, so the next pass rebinds the click listener.
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // 2 matches the id that setVariable routes here.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 /*0*/:
                return onChangeDataHandler((BillRentPayActivity.DataHandler) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        RentPayClickListener mEventHandlerOnClickAndroidViewViewOnClickListener;
        // The flags are read and zeroed under one lock, so a setter call during the pass leaves
        // its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BillRentPayActivity.ClickHandler mEventHandler = this.mEventHandler;
        // Stays null unless a handler is present, in which case the cached listener is used.
        RentPayClickListener boundClickListener = null;
        // mask 6: the event handler changed or everything was invalidated
        if (!((6 & dirtyFlags) == 0 || mEventHandler == null)) {
            if (this.mEventHandlerOnClickAndroidViewViewOnClickListener == null) {
                mEventHandlerOnClickAndroidViewViewOnClickListener = new RentPayClickListener();
                this.mEventHandlerOnClickAndroidViewViewOnClickListener = mEventHandlerOnClickAndroidViewViewOnClickListener;
            } else {
                mEventHandlerOnClickAndroidViewViewOnClickListener = this.mEventHandlerOnClickAndroidViewViewOnClickListener;
            }
            boundClickListener = mEventHandlerOnClickAndroidViewViewOnClickListener.setValue(mEventHandler);
        }
        // For example, setEventHandler(h) followed by setEventHandler(null) leaves bit 2 set with
        // no handler, so the view ends up with no click listener.
        if ((6 & dirtyFlags) != 0) {
            this.mboundView1.setOnClickListener(boundClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count; no included binding is involved.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 on its own satisfies mask 6, so a full invalidation always attaches the
            // listener again.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                // The cast throws for a value of another type; other ids return false.
                setEventHandler((BillRentPayActivity.ClickHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
