/*
 * Binds the signing-house fragment's layout, and each source of change sets its own bit in
 * mDirtyFlags. Flag changes arrive through onFieldChange, handler swaps through the two setters,
 * and invalidateAll sets 0x20. executeBindings snapshots and clears the bits, then reruns only the
 * visibility block, only the listener block, or both, depending on which bits were set. The
 * visibility block re-registers the three observables each time so that later flag changes keep
 * reaching this binding. The views in slots 10 to 13 are mapped into fields, but the binding never
 * changes them.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.house.fragment.MyHouseListSigningFragment;

/**
 * Binding for "layout/fragment_house_signing_0". The data handler's three flags show the signed
 * text, the bill tip and the order dot; the six buttons call the click handler.
 */
public class FragmentMyHouseListSigningBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Lists only slots 10 to 13. Slots 1 to 9 are absent here, so mapBindings finds those views by
     * their binding tags instead of by id.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView signingStatusText;
    public final android.widget.TextView bZuTipText;
    public final android.widget.TextView unreadPointText;
    public final android.widget.TextView lockButton;
    public final android.widget.TextView callRenterButton;
    public final android.widget.TextView billListButton;
    public final android.widget.TextView renterBillButton;
    public final android.widget.TextView orderButton;
    public final android.widget.TextView contractButton;
    public final android.widget.TextView tvRoomName;
    public final View billIndicator;
    public final android.widget.LinearLayout lifeServiceContainer;
    public final com.calnenix.android.zuwojia.view.RentDeviceGridView lifeServiceView;
    private MyHouseListSigningFragment.DataHandler dataHandler;
    private MyHouseListSigningFragment.ClickHandler clickHandler;
    // 0x1 signingStatus, 0x2 bZuState, 0x4 orderUnreadPoint, 0x8 dataHandler, 0x10 clickHandler, 0x20 all
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvRoomName, 10);
        sViewsWithIds.put(R.id.billIndicator, 11);
        sViewsWithIds.put(R.id.lifeServiceContainer, 12);
        sViewsWithIds.put(R.id.lifeServiceView, 13);
    }

    public FragmentMyHouseListSigningBinding(DataBindingComponent bindingComponent, View root) {
        // Three local fields, one per observable flag, matching ids 0 to 2 used with
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // 14 slots: the root, the nine tagged views and the four ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signingStatusText = (android.widget.TextView) bindings[1];
        this.bZuTipText = (android.widget.TextView) bindings[2];
        this.unreadPointText = (android.widget.TextView) bindings[3];
        this.lockButton = (android.widget.TextView) bindings[4];
        this.callRenterButton = (android.widget.TextView) bindings[5];
        this.billListButton = (android.widget.TextView) bindings[6];
        this.renterBillButton = (android.widget.TextView) bindings[7];
        this.orderButton = (android.widget.TextView) bindings[8];
        this.contractButton = (android.widget.TextView) bindings[9];
        // Clears the binding tags that mapBindings used to find slots 1 to 9, leaving those views
        // untagged.
        for (int i = 1; i <= 9; i++) {
            ((View) bindings[i]).setTag(null);
        }
        this.tvRoomName = (android.widget.TextView) bindings[10];
        this.billIndicator = (View) bindings[11];
        this.lifeServiceContainer = (android.widget.LinearLayout) bindings[12];
        this.lifeServiceView = (com.calnenix.android.zuwojia.view.RentDeviceGridView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x20 matches both masks in executeBindings, so the first rebind sets visibility and
            // listeners together.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setDataHandler(MyHouseListSigningFragment.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            // Sets only the dataHandler bit. The 0x2f mask catches it but 0x30 does not, so the
            // listeners are left untouched.
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    public MyHouseListSigningFragment.DataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(MyHouseListSigningFragment.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // 0x10 is caught only by the 0x30 mask, so swapping the click handler rebuilds the
            // listeners without re-reading the flags.
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    public MyHouseListSigningFragment.ClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // local fields 0..2 are the three flags; any change of one marks its bit
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            // fieldId 0 is a whole-object change, which is what ObservableBoolean.set reports. Any
            // other field id, or a local id outside the registered three, is ignored.
            return false;
        }
        synchronized (this) {
            // Local field n maps to bit 1<<n: field 0 to 0x1, field 1 to 0x2 and field 2 to 0x4.
            mDirtyFlags |= 1L << localFieldId;
        }
        // Returning true tells the base class to schedule a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock. A flag change arriving during the rebind then
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final MyHouseListSigningFragment.DataHandler dataHandler = this.dataHandler;
        // For example, a bZuState change sets 0x2, and 0x2 & 0x2f is nonzero, so this block runs.
        // A click-handler swap alone (0x10) skips it.
        if ((dirtyFlags & 0x2fL) != 0) {
            // With no data handler, three nulls unregister the previous observables and hide all
            // three views.
            ObservableBoolean[] flags = dataHandler == null ? new ObservableBoolean[3]
                    : new ObservableBoolean[] {dataHandler.signingStatus, dataHandler.bZuState, dataHandler.orderUnreadPoint};
            // The order must match the flags array and the local field ids: index 0 is
            // signingStatus, 1 is bZuState and 2 is orderUnreadPoint.
            View[] views = {signingStatusText, bZuTipText, unreadPointText};
            for (int i = 0; i < 3; i++) {
                // Moves the listener for local field i onto the current observable and drops any
                // earlier one. Changes to a replaced handler's flags then stop reaching this
                // binding.
                updateRegistration(i, flags[i]);
                // A view is shown only when its flag exists and is true. For example,
                // signingStatus true and bZuState false shows signingStatusText and hides
                // bZuTipText.
                views[i].setVisibility(flags[i] != null && flags[i].get() ? View.VISIBLE : View.GONE);
            }
        }
        final MyHouseListSigningFragment.ClickHandler handler = this.clickHandler;
        // Flag changes alone do not set 0x10 or 0x20, so they skip rebuilding the listeners.
        if ((dirtyFlags & 0x30L) != 0) {
            // A null handler yields a null listener, which removes the click handling from all six
            // views.
            View.OnClickListener listener = handler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatch is by view identity. The five other views are matched first, so
                    // only contractButton reaches the final branch.
                    if (v == lockButton) {
                        handler.onLockClick(v);
                    } else if (v == callRenterButton) {
                        handler.onCallRenterClick(v);
                    } else if (v == billListButton) {
                        handler.onBillListClick(v);
                    } else if (v == renterBillButton) {
                        handler.onRenterBillClick(v);
                    } else if (v == orderButton) {
                        handler.onOrderClick(v);
                    } else {
                        handler.onContractClick(v);
                    }
                }
            };
            lockButton.setOnClickListener(listener);
            callRenterButton.setOnClickListener(listener);
            billListButton.setOnClickListener(listener);
            renterBillButton.setOnClickListener(listener);
            orderButton.setOnClickListener(listener);
            contractButton.setOnClickListener(listener);
        }
    }

    public static FragmentMyHouseListSigningBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this exact layout string is accepted. Anything else, including
        // null, throws.
        if (!"layout/fragment_house_signing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyHouseListSigningBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted. The handlers are set only through the typed setters.
        return false;
    }
}
