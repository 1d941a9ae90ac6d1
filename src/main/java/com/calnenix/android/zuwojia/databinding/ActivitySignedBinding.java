/*
 * Binds the signing screen: the constructor pulls 27 views by id, eight of them private action
 * buttons. Setters store a data handler and a click handler, set a dirty bit and schedule a pass.
 * Each pass, when a click handler is present, wires ten views to their own method on it. One
 * observable slot is reserved, but none is registered, and onFieldChange always returns false.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_signed_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class ActivitySignedBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * This is filled by the static block below the fields; its numbers fix the slots that the
     * constructor casts, from 1 to 27.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView coverImage;
    public final android.widget.TextView villageText;
    public final android.widget.TextView addressText;
    public final android.widget.TextView houseDescText;
    public final android.widget.TextView rentText;
    public final android.widget.TextView signDateText;
    public final android.widget.TextView selectRoomTip;
    public final android.widget.LinearLayout roomNumberLayout;
    public final android.widget.EditText roomNumberInput;
    public final android.widget.LinearLayout signOnlyLayout;
    public final android.widget.TextView promiseState;
    public final android.widget.TextView feeDeviceState;
    public final android.widget.TextView hostState;
    public final android.widget.TextView tenantState;
    public final android.widget.TextView otherTermsState;
    public final android.widget.TextView accountState;
    public final android.widget.TextView bankCardLabel;
    public final android.widget.TextView protocolState;
    public final android.widget.Button submitButton;
    private final android.widget.Button rentButton;
    private final android.widget.Button includeButton;
    private final android.widget.Button hostButton;
    private final android.widget.Button tenantButton;
    private final android.widget.Button promiseButton;
    private final android.widget.Button termsButton;
    private final android.widget.Button accountButton;
    private final android.widget.Button protocolButton;
    private com.calnenix.android.zuwojia.ui.signed.SignedActivity.DataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.signed.SignedActivity.ClickHandler clickHandler;
    /**
     * Starts with all bits set; invalidateAll sets 0x1 and the setters OR in 0x2.
     * hasPendingBindings only asks whether any bit is set, and the pass clears all of them.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverImage, 1);
        sViewsWithIds.put(R.id.villageText, 2);
        sViewsWithIds.put(R.id.addressText, 3);
        sViewsWithIds.put(R.id.houseDescText, 4);
        sViewsWithIds.put(R.id.rentText, 5);
        sViewsWithIds.put(R.id.signDateText, 6);
        sViewsWithIds.put(R.id.selectRoomTip, 7);
        sViewsWithIds.put(R.id.roomNumberLayout, 8);
        sViewsWithIds.put(R.id.roomNumberInput, 9);
        sViewsWithIds.put(R.id.signOnlyLayout, 10);
        sViewsWithIds.put(R.id.promiseState, 11);
        sViewsWithIds.put(R.id.feeDeviceState, 12);
        sViewsWithIds.put(R.id.hostState, 13);
        sViewsWithIds.put(R.id.tenantState, 14);
        sViewsWithIds.put(R.id.otherTermsState, 15);
        sViewsWithIds.put(R.id.accountState, 16);
        sViewsWithIds.put(R.id.bankCardLabel, 17);
        sViewsWithIds.put(R.id.protocolState, 18);
        sViewsWithIds.put(R.id.submitButton, 19);
        sViewsWithIds.put(R.id.rentButton, 20);
        sViewsWithIds.put(R.id.includeButton, 21);
        sViewsWithIds.put(R.id.hostButton, 22);
        sViewsWithIds.put(R.id.tenantButton, 23);
        sViewsWithIds.put(R.id.promiseButton, 24);
        sViewsWithIds.put(R.id.termsButton, 25);
        sViewsWithIds.put(R.id.accountButton, 26);
        sViewsWithIds.put(R.id.protocolButton, 27);
    }

    public ActivitySignedBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which nothing here fills.
        super(bindingComponent, root, 1);
        // 28 slots: the root plus the 27 ids mapped in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage = (android.widget.ImageView) bindings[1];
        this.villageText = (android.widget.TextView) bindings[2];
        this.addressText = (android.widget.TextView) bindings[3];
        this.houseDescText = (android.widget.TextView) bindings[4];
        this.rentText = (android.widget.TextView) bindings[5];
        this.signDateText = (android.widget.TextView) bindings[6];
        this.selectRoomTip = (android.widget.TextView) bindings[7];
        this.roomNumberLayout = (android.widget.LinearLayout) bindings[8];
        this.roomNumberInput = (android.widget.EditText) bindings[9];
        this.signOnlyLayout = (android.widget.LinearLayout) bindings[10];
        this.promiseState = (android.widget.TextView) bindings[11];
        this.feeDeviceState = (android.widget.TextView) bindings[12];
        this.hostState = (android.widget.TextView) bindings[13];
        this.tenantState = (android.widget.TextView) bindings[14];
        this.otherTermsState = (android.widget.TextView) bindings[15];
        this.accountState = (android.widget.TextView) bindings[16];
        this.bankCardLabel = (android.widget.TextView) bindings[17];
        this.protocolState = (android.widget.TextView) bindings[18];
        this.submitButton = (android.widget.Button) bindings[19];
        this.rentButton = (android.widget.Button) bindings[20];
        this.includeButton = (android.widget.Button) bindings[21];
        this.hostButton = (android.widget.Button) bindings[22];
        this.tenantButton = (android.widget.Button) bindings[23];
        this.promiseButton = (android.widget.Button) bindings[24];
        this.termsButton = (android.widget.Button) bindings[25];
        this.accountButton = (android.widget.Button) bindings[26];
        this.protocolButton = (android.widget.Button) bindings[27];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * The data handler is stored for getDataHandler, and the pass does not read it.
     */
    public void setDataHandler(com.calnenix.android.zuwojia.ui.signed.SignedActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            // Bit 0x2 is OR-ed in, so a pending 0x1 from invalidateAll is kept and one pass
            // handles both.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.SignedActivity.DataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.signed.SignedActivity.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // This uses the same 0x2 bit as setDataHandler; the pass does not tell them apart.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.SignedActivity.ClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are zeroed before the work and never examined, so every pass reapplies all
            // listeners.
            mDirtyFlags = 0;
        }
        // The listeners capture this local copy, so each one calls the handler that was set at the
        // time of the pass, even if the field changes before the next pass.
        final com.calnenix.android.zuwojia.ui.signed.SignedActivity.ClickHandler clickHandler = this.clickHandler;
        // Listeners are installed only for a non-null handler; setting null leaves the listeners
        // from an earlier pass in place.
        if (clickHandler != null) {
            // The room tip is a TextView but acts as a button, leading to onClickRoom.
            selectRoomTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onClickRoom(v);
                }
            });
            // The eight private buttons have no other access from outside, so these listeners are
            // their only behaviour here.
            rentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onClickRent(v);
                }
            });
            includeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onClickInclude(v);
                }
            });
            hostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onClickHost(v);
                }
            });
            tenantButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onClickTenant(v);
                }
            });
            promiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onClickPromise(v);
                }
            });
            termsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onClickTerms(v);
                }
            });
            accountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onClickAccount(v);
                }
            });
            protocolButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onClickProtocol(v);
                }
            });
            // submitButton is public as well, so other code can also reach it directly.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onClickSubmit(v);
                }
            });
        }
    }

    public static ActivitySignedBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag, or bind throws before any view is cast.
        if (!"layout/activity_signed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignedBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled; the handlers are passed only through their typed setters.
        return false;
    }
}
