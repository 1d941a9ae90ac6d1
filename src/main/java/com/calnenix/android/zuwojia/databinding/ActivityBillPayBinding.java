/*
 * Binds the bill payment layout of 15 views, where only the ScrollView root and the RelativeLayout
 * in slot 1 carry binding tags. setEventHandler, or setVariable with id 2, stores a
 * BillPayActivity.ClickHandler, sets bit 2 and asks for a rebind. executeBindings then wraps the
 * handler in a cached PayClickListener and sets it as the click listener of the slot 1 view, or
 * sets null when there is no handler. A change callback for the data handler sets bit 1, which the
 * listener step does not test.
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
import com.calnenix.android.zuwojia.ui.bill.BillPayActivity;

public class ActivityBillPayBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    /**
     * Bit 1 marks a data handler change, bit 2 an event handler change and bit 4 a full
     * invalidation.
     */
    private long mDirtyFlags;
    private BillPayActivity.DataHandler mDataHandler;
    /**
     * The single listener instance is created once and reused on later passes with its handler
     * swapped.
     */
    private PayClickListener mEventHandlerOnClickAndroidViewViewOnClickListener;
    private BillPayActivity.ClickHandler mEventHandler;
    public final ImageView skipArrow;
    public final LinearLayout mainLayout;
    public final ListView listView;
    private final ScrollView mboundView0;
    private final RelativeLayout mboundView1;
    public final RelativeLayout dealProgressLayout;
    public final RelativeLayout merchantsOrderLayout;
    public final RelativeLayout orderNumberLayout;
    public final TextView billInfoText;
    public final TextView merchantsOrderNumberText;
    public final TextView moneyText;
    public final TextView orderNumberText;
    public final TextView paymentMethodText;
    public final TextView timeText;
    public final TextView tradingStatusText;

    /**
     * Forwards clicks to ClickHandler.onClick. Because setValue returns null for a null handler, a
     * missing handler removes the listener rather than installing one with nothing to call.
     */
    public static class PayClickListener implements View.OnClickListener {
        private BillPayActivity.ClickHandler value;

        public PayClickListener setValue(BillPayActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Only reached when setValue stored a non-null handler, since otherwise no listener
            // was attached.
            this.value.onClick(arg0);
        }
    }

    static {
        includes = null;
        // Slots 2 to 14 are found by resource id only; slots 0 and 1 come from binding tags.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.llMain, 2);
        viewIds.put(R.id.tvMoney, 3);
        viewIds.put(R.id.tvTradingStatus, 4);
        viewIds.put(R.id.tvPaymentMethod, 5);
        viewIds.put(R.id.ivSkipArrow, 6);
        viewIds.put(R.id.tvBillInformation, 7);
        viewIds.put(R.id.rlDealProgress, 8);
        viewIds.put(R.id.lvList, 9);
        viewIds.put(R.id.tvTime, 10);
        viewIds.put(R.id.rlOrderNumberMain, 11);
        viewIds.put(R.id.tvOrderNumber, 12);
        viewIds.put(R.id.rlMerchantsOrderNumberMain, 13);
        viewIds.put(R.id.tvMerchantsOrderNumber, 14);
    }

    public ActivityBillPayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable local field, id 0, is reserved for the data handler.
        super(bindingComponent, root, 1);
        // All bits are set until invalidateAll narrows them to 4.
        this.mDirtyFlags = -1;
        // 15 is the slot count, one more than the highest index in viewIds.
        Object[] bindings = mapBindings(bindingComponent, root, 15, includes, viewIds);
        this.skipArrow = (ImageView) bindings[6];
        this.mainLayout = (LinearLayout) bindings[2];
        this.listView = (ListView) bindings[9];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The view in slot 1 is the one that receives the click listener.
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.dealProgressLayout = (RelativeLayout) bindings[8];
        this.merchantsOrderLayout = (RelativeLayout) bindings[13];
        this.orderNumberLayout = (RelativeLayout) bindings[11];
        this.billInfoText = (TextView) bindings[7];
        this.merchantsOrderNumberText = (TextView) bindings[14];
        this.moneyText = (TextView) bindings[3];
        this.orderNumberText = (TextView) bindings[12];
        this.paymentMethodText = (TextView) bindings[5];
        this.timeText = (TextView) bindings[10];
        this.tradingStatusText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityBillPayBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's marker, or with a null tag, throws instead of being bound.
        if ("layout/activity_bill_pay_0".equals(view.getTag())) {
            return new ActivityBillPayBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Only a whole-object change (field id 0) sets bit 1; other ids return false.
     */
    private boolean onChangeDataHandler(BillPayActivity.DataHandler DataHandler, int fieldId) {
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
     * Only stores the value: it is not observed and no rebind is asked for.
     */
    public void setDataHandler(BillPayActivity.DataHandler DataHandler) {
        this.mDataHandler = DataHandler;
    }

    public void setEventHandler(BillPayActivity.ClickHandler ClickHandler) {
        this.mEventHandler = ClickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // 2 is the variable id that setVariable sends to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 /*0*/:
                return onChangeDataHandler((BillPayActivity.DataHandler) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        PayClickListener mEventHandlerOnClickAndroidViewViewOnClickListener;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BillPayActivity.ClickHandler mEventHandler = this.mEventHandler;
        // This stays null unless the guard below passes, and in that case null is what the view
        // receives.
        PayClickListener boundClickListener = null;
        // mask 6: the event handler changed or everything was invalidated
        if (!((6 & dirtyFlags) == 0 || mEventHandler == null)) {
            if (this.mEventHandlerOnClickAndroidViewViewOnClickListener == null) {
                mEventHandlerOnClickAndroidViewViewOnClickListener = new PayClickListener();
                this.mEventHandlerOnClickAndroidViewViewOnClickListener = mEventHandlerOnClickAndroidViewViewOnClickListener;
            } else {
                mEventHandlerOnClickAndroidViewViewOnClickListener = this.mEventHandlerOnClickAndroidViewViewOnClickListener;
            }
            boundClickListener = mEventHandlerOnClickAndroidViewViewOnClickListener.setValue(mEventHandler);
        }
        // For example, after construction the flags are 4, so the first pass matches and, with no
        // handler yet, sets null; setEventHandler(h) then sets the flags to 2, and the next pass
        // attaches the listener wrapping h.
        if ((6 & dirtyFlags) != 0) {
            this.mboundView1.setOnClickListener(boundClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count; there is no included binding.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone satisfies mask 6, so the next pass attaches the listener again.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                // A value of another type makes the cast throw; any id other than 2 returns false.
                setEventHandler((BillPayActivity.ClickHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
