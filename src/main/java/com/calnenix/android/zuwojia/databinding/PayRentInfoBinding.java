/*
 * Binds the layout tagged "layout/activity_payrent_info_0". The constructor pulls 24 views out of
 * the root through mapBindings, keeps them as fields and calls invalidateAll() to schedule a first
 * pass. The one live binding is the click listener on actionText, which executeBindings() attaches
 * when the presenter was set or everything was invalidated. That listener is a lazily created
 * PayRentInfoClickHandler that forwards to the presenter's onActionClick. Dirty bits in dirtyFlags
 * change only under synchronized(this), and executeBindings() takes a snapshot and clears them
 * before acting on it.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.signed.PayRentInfoActivity;
import com.calnenix.android.zuwojia.view.progress.GradientColorProgressView;

public class PayRentInfoBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots 2 to 23 of the array filled by mapBindings; slot 0 (the root)
     * and slot 1 (actionText) are located through their layout tags instead, which the constructor
     * then clears with setTag(null).
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings walks this root alone.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCoverImg, 2);
        sViewsWithIds.put(R.id.tvVillage, 3);
        sViewsWithIds.put(R.id.tvDistrict, 4);
        sViewsWithIds.put(R.id.tvRentDes, 5);
        sViewsWithIds.put(R.id.tvRent, 6);
        sViewsWithIds.put(R.id.vLine, 7);
        sViewsWithIds.put(R.id.ivFixed, 8);
        sViewsWithIds.put(R.id.tvHouseDetailPalce, 9);
        sViewsWithIds.put(R.id.tvDay, 10);
        sViewsWithIds.put(R.id.progress, 11);
        sViewsWithIds.put(R.id.tvStart, 12);
        sViewsWithIds.put(R.id.tvEnd, 13);
        sViewsWithIds.put(R.id.tvTenantName, 14);
        sViewsWithIds.put(R.id.tvTenantPhone, 15);
        sViewsWithIds.put(R.id.tvTenantBankNO, 16);
        sViewsWithIds.put(R.id.textView5, 17);
        sViewsWithIds.put(R.id.tvAccountName, 18);
        sViewsWithIds.put(R.id.tvAccountNumber, 19);
        sViewsWithIds.put(R.id.tvFixedRent, 20);
        sViewsWithIds.put(R.id.tvRentType, 21);
        sViewsWithIds.put(R.id.tvRentDay, 22);
        sViewsWithIds.put(R.id.tvLeaseCycle, 23);
    }
    public final TextView accountNameText;
    public final TextView accountNumberText;
    public final TextView actionText;
    public final TextView dayText;
    public final TextView districtText;
    public final View divider;
    public final TextView endDateText;
    public final TextView extraText;
    public final TextView fixedRentText;
    public final ImageView fixedIcon;
    public final TextView houseAddressText;
    public final TextView leaseCycleText;
    public final ImageView coverImage;
    public final TextView rentText;
    public final TextView rentDayText;
    public final TextView rentDescText;
    public final TextView rentTypeText;
    public final GradientColorProgressView progressView;
    public final TextView startDateText;
    public final TextView tenantBankNoText;
    public final TextView tenantNameText;
    public final TextView tenantPhoneText;
    public final TextView villageText;
    private final LinearLayout rootLayout;
    /**
     * Created on the first pass that sees a non-null presenter and reused afterwards; its
     * setPresenter swaps the target in place.
     */
    private PayRentInfoClickHandler clickListener;
    private PayRentInfoActivity.PayRentDataHandler dataHandler;
    private PayRentInfoActivity.PayRentClickHandler presenter;
    /**
     * Starts with all bits set, so hasPendingBindings() is true until the first executeBindings() pass.
     */
    private long dirtyFlags = -1;

    public PayRentInfoBinding(DataBindingComponent bindingComponent, View root) {
        // One local field id (0) is routed in onFieldChange, to the data handler.
        super(bindingComponent, root, 1);
        // 24 slots: index 0 is the root, 1 is actionText, and 2 to 23 come from sViewsWithIds; the
        // casts below rely on these indexes matching that table.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.accountNameText = (TextView) bindings[18];
        this.accountNumberText = (TextView) bindings[19];
        this.actionText = (TextView) bindings[1];
        this.actionText.setTag(null);
        this.coverImage = (ImageView) bindings[2];
        this.dayText = (TextView) bindings[10];
        this.districtText = (TextView) bindings[4];
        this.divider = (View) bindings[7];
        this.endDateText = (TextView) bindings[13];
        this.extraText = (TextView) bindings[17];
        this.fixedIcon = (ImageView) bindings[8];
        this.fixedRentText = (TextView) bindings[20];
        this.houseAddressText = (TextView) bindings[9];
        this.leaseCycleText = (TextView) bindings[23];
        this.rentDayText = (TextView) bindings[22];
        this.rentDescText = (TextView) bindings[5];
        this.rentText = (TextView) bindings[6];
        this.rentTypeText = (TextView) bindings[21];
        this.progressView = (GradientColorProgressView) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startDateText = (TextView) bindings[12];
        this.tenantBankNoText = (TextView) bindings[16];
        this.tenantNameText = (TextView) bindings[14];
        this.tenantPhoneText = (TextView) bindings[15];
        this.villageText = (TextView) bindings[3];
        // Stores this binding on the root view so the data binding library can find it again from
        // the view.
        setRootTag(root);
        invalidateAll();
    }

    public static PayRentInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with any other tag, or none, ends in the exception below, since equals(null) is
        // false.
        if ("layout/activity_payrent_info_0".equals(view.getTag())) {
            return new PayRentInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Bit 1 is set only for field id 0; executeBindings() never tests bit 1, so it causes no view update.
     */
    private boolean onChangeDataHandler(PayRentInfoActivity.PayRentDataHandler DataHandler, int fieldId) {
        // Returning true for fieldId 0 lets the base class request a rebind; any other field id is
        // ignored.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 2 together with bit 4 from invalidateAll() forms mask 6 in executeBindings(), so a new presenter rebinds the
     * action click listener.
     */
    public void setPresenter(PayRentInfoActivity.PayRentClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
                dirtyFlags |= 2;
        }
        // Id 2 matches the presenter case in setVariable, so observers of this binding hear about
        // the change under that id; requestRebind() then schedules executeBindings().
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only stores the handler: no dirty bit is set and executeBindings() never reads it.
     */
    public void setDataHandler(PayRentInfoActivity.PayRentDataHandler DataHandler) {
        this.dataHandler = DataHandler;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the only one, matching the count of 1 passed to the constructor.
                return onChangeDataHandler((PayRentInfoActivity.PayRentDataHandler) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear in one locked step, so a setter that runs during the pass sets fresh bits
        // for the next pass instead of having them wiped at the end.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PayRentInfoClickHandler cancelJavaLangObjectNull = null;
        PayRentInfoActivity.PayRentClickHandler presenter = this.presenter;

        // 6 = 2 (presenter set) | 4 (invalidateAll()). The delegate is created once and reused; its
        // setPresenter returns null for a null presenter.
        if ((dirtyFlags & 6) != 0) {

                // With a null presenter the listener stays null and the setOnClickListener call
                // below removes any earlier one.
                if (presenter != null) {
                    // read presenter::onActionClick
                    cancelJavaLangObjectNull = ((clickListener == null) ? (clickListener = new PayRentInfoClickHandler()) : clickListener).setPresenter(presenter);
                }
        }
        if ((dirtyFlags & 6) != 0) {

            this.actionText.setOnClickListener(cancelJavaLangObjectNull);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bit 1 from onChangeDataHandler also counts here, so such a change reads as pending
            // until the next pass clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 4 lies inside mask 6, so the first executeBindings() pass attaches the action listener.
     */
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing also drops the initial -1, leaving bit 4 alone.
                dirtyFlags = 4;
        }
        requestRebind();
    }
    /**
     * Installed on actionText only when setPresenter returned it, that is, when the presenter it
     * holds was non-null at that pass.
     */
    public static class PayRentInfoClickHandler implements View.OnClickListener{
        private PayRentInfoActivity.PayRentClickHandler presenter;
        public PayRentInfoClickHandler setPresenter(PayRentInfoActivity.PayRentClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.presenter.onActionClick(arg0); 
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 2, the presenter, is accepted; the data handler has no case here and is passed
        // through setDataHandler instead, so any other id returns false.
        switch (variableId) {
            case 2:
                setPresenter((PayRentInfoActivity.PayRentClickHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
