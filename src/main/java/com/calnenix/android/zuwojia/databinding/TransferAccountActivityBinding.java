/*
 * Ties the transfer-account layout to its views and routes taps on one container to the
 * TransferClickHandler's onLookBill. The constructor maps an 8-slot array and marks a full
 * refresh. setPresenter sets a bit and requests a rebind. executeBindings then snapshots and
 * clears the bits under the lock and points one cached listener at the current presenter, or
 * installs null when there is none. A field 0 change on the data handler sets its own bit, which
 * on its own leaves the listener untouched.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.bill.TransferAccountsActivity;

public class TransferAccountActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    private TransferAccountsActivity.DataHandler mDataHandler;
    private TransferAccountsActivity.TransferClickHandler mPresenter;
    private TransferAccountActivityBinding.LookBillClickListener mListener;
    public final ListView listView;
    private final RelativeLayout mboundView1;
    public final RelativeLayout billStateLayout;
    public final TextView lookBillText;
    public final TextView moneyText;
    public final TextView tradingStatusText;
    public final View lineView;
    // dirty bits: 1 = data handler, 2 = presenter, 4 = full refresh
    private long mDirtyFlags = -1L;

    static {
        // Id-only views map to slots 2 to 7; slots 0 and 1 are the tagged root and the tagged
        // container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vLine, 2);
        sViewsWithIds.put(R.id.rlBillState, 3);
        sViewsWithIds.put(R.id.tvMoney, 4);
        sViewsWithIds.put(R.id.tvTradingStatus, 5);
        sViewsWithIds.put(R.id.lvList, 6);
        sViewsWithIds.put(R.id.tvLookBill, 7);
    }

    public TransferAccountActivityBinding(DataBindingComponent bindingComponent, View root) {
        // One local field id, 0, for the data handler.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the binding tag once the view is mapped leaves the tag free for other code.
        this.rootLayout.setTag(null);
        this.listView = (ListView) bindings[6];
        // Slot 1 is the only view that receives a click listener; lookBillText in slot 7 gets none
        // from this binding.
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.billStateLayout = (RelativeLayout) bindings[3];
        this.lookBillText = (TextView) bindings[7];
        this.moneyText = (TextView) bindings[4];
        this.tradingStatusText = (TextView) bindings[5];
        this.lineView = (View) bindings[2];
        setRootTag(root);
        // Overwrites the initial -1 with the full-refresh bit, so the first pass sets the
        // listener, null if no presenter has been set yet.
        invalidateAll();
    }

    public void setDataHandler(TransferAccountsActivity.DataHandler DataHandler) {
        // Stores the handler only: no bit is set and no rebind is requested.
        this.mDataHandler = DataHandler;
    }

    /**
     * Marks bit 2 so the next executeBindings() rewires the container's click listener. Passing null clears that
     * listener on the next pass.
     */
    public void setPresenter(TransferAccountsActivity.TransferClickHandler Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // Variable id 2 matches the id that setVariable routes to this setter.
        notifyPropertyChanged(2);
        // Calls made before the pass runs fold into one pass, so the bits are ORed.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the data handler; other ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeDataHandler((TransferAccountsActivity.DataHandler) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDataHandler(TransferAccountsActivity.DataHandler DataHandler, int fieldId) {
        // Only field 0 counts; returning true makes the framework request a rebind.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Snapshot and reset under one lock keep any bit set mid-pass for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TransferAccountsActivity.TransferClickHandler presenter = this.mPresenter;
        TransferAccountActivityBinding.LookBillClickListener Presenters1LookBillPresenter = null;
        // Mask 6 is presenter bit 2 plus full-refresh bit 4. Example: flags 1 give 1 & 6 = 0, so
        // nothing is rewired.
        if ((dirtyFlags & 6) != 0 && presenter != null) {
            // The listener is made once and reused; later passes only swap its presenter.
            if (this.mListener == null) {
                Presenters1LookBillPresenter = new TransferAccountActivityBinding.LookBillClickListener();
                this.mListener = Presenters1LookBillPresenter;
            } else {
                Presenters1LookBillPresenter = this.mListener;
            }
            Presenters1LookBillPresenter = Presenters1LookBillPresenter.withPresenter(presenter);
        }
        // Also entered with a null presenter; the local is then still null and the listener is
        // removed.
        if ((dirtyFlags & 6) != 0) {
            this.mboundView1.setOnClickListener(Presenters1LookBillPresenter);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 4 alone makes executeBindings() redo every binding.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No layouts are included, so only this binding's bits decide.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public static TransferAccountActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other root tag, or no tag, throws naming the tag found.
        if ("layout/activity_transfer_account_0".equals(view.getTag())) {
            return new TransferAccountActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * withPresenter returns null for a null presenter, so its result can be passed to
     * setOnClickListener directly.
     */
    public static class LookBillClickListener implements View.OnClickListener {
        private TransferAccountsActivity.TransferClickHandler presenter;

        public LookBillClickListener withPresenter(TransferAccountsActivity.TransferClickHandler Presenter) {
            this.presenter = Presenter;
            return Presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onLookBill(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 2 is accepted; anything else returns false.
        switch (variableId) {
            case 2:
                setPresenter((TransferAccountsActivity.TransferClickHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
