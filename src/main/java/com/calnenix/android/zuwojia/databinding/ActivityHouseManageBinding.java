/*
 * Wraps the inflated house-management layout. The constructor takes the root, the location text,
 * two container layouts and eight buttons from one mapBindings pass, and the two setters store the
 * screen's handlers and ask for a rebind. Each rebind runs executeBindings, which hooks each
 * button to its own ClickHandler method and shows the DataHandler's location. It also registers
 * that observable, so a later change to it comes back through onFieldChange and triggers another
 * pass. mDirtyFlags, read and written while synchronized on the binding, records whether a pass is
 * pending between the setters, onFieldChange and executeBindings.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_house_manage_0". Its buttons call the click handler's methods; its text views show the data handler's observable fields; the screen drives the other views itself.
 */
public class ActivityHouseManageBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings only has to place the root and the views with the ids
     * listed below.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView locationText;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.LinearLayout billLayout;
    private final android.widget.Button doorLockButton;
    private final android.widget.Button phoneButton;
    private final android.widget.Button billButton;
    private final android.widget.Button billListButton;
    private final android.widget.Button financeButton;
    private final android.widget.Button contractButton;
    private final android.widget.Button renewButton;
    private final android.widget.Button evictButton;
    private com.calnenix.android.zuwojia.ui.house.HouseManageActivity.DataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.house.HouseManageActivity.ClickHandler clickHandler;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs; executeBindings sets it back to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // Maps each view id to its slot in the array mapBindings returns, and slot N is read back
        // as bindings[N] in the constructor. A new view needs an entry here, a larger slot count
        // in mapBindings and a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.locationText, 1);
        sViewsWithIds.put(R.id.contentLayout, 2);
        sViewsWithIds.put(R.id.billLayout, 3);
        sViewsWithIds.put(R.id.doorLockButton, 4);
        sViewsWithIds.put(R.id.phoneButton, 5);
        sViewsWithIds.put(R.id.billButton, 6);
        sViewsWithIds.put(R.id.billListButton, 7);
        sViewsWithIds.put(R.id.financeButton, 8);
        sViewsWithIds.put(R.id.contractButton, 9);
        sViewsWithIds.put(R.id.renewButton, 10);
        sViewsWithIds.put(R.id.evictButton, 11);
    }

    public ActivityHouseManageBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observed fields; slot 0 is the one executeBindings
        // registers the location observable in.
        super(bindingComponent, root, 1);
        // Twelve slots: the root in slot 0 and the eleven id views in slots 1 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings matched; setRootTag below stores this binding on
        // the root view.
        this.rootLayout.setTag(null);
        this.locationText = (android.widget.TextView) bindings[1];
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.billLayout = (android.widget.LinearLayout) bindings[3];
        this.doorLockButton = (android.widget.Button) bindings[4];
        this.phoneButton = (android.widget.Button) bindings[5];
        this.billButton = (android.widget.Button) bindings[6];
        this.billListButton = (android.widget.Button) bindings[7];
        this.financeButton = (android.widget.Button) bindings[8];
        this.contractButton = (android.widget.Button) bindings[9];
        this.renewButton = (android.widget.Button) bindings[10];
        this.evictButton = (android.widget.Button) bindings[11];
        setRootTag(root);
        // Marks the binding dirty so the first pass binds whatever handlers are set by then.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any bits already set are replaced by the single
            // full-rebind bit.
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.house.HouseManageActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            // Both setters share bit 0x2. executeBindings does not check which bit is set, so any
            // dirty bit rebinds all views.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.house.HouseManageActivity.DataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.house.HouseManageActivity.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.house.HouseManageActivity.ClickHandler getClickHandler() {
        return clickHandler;
    }

    /** An observable field shown by a text view changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Bit 0x4 marks the pending pass, and returning true tells the base class the change
            // matters, so it schedules a rebind.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the views are written, so a setter or field change during
            // this pass marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        final com.calnenix.android.zuwojia.ui.house.HouseManageActivity.ClickHandler clickHandler = this.clickHandler;
        // With a null handler no listener is set, and listeners from an earlier pass stay on the
        // buttons; otherwise each pass attaches new listener objects that capture the handler read
        // above.
        if (clickHandler != null) {
            doorLockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onDoorLockClick(v);
                }
            });
            phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onPhoneClick(v);
                }
            });
            billButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onBillClick(v);
                }
            });
            billListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onBillListClick(v);
                }
            });
            financeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onFinanceClick(v);
                }
            });
            contractButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onContractClick(v);
                }
            });
            renewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onRenewClick(v);
                }
            });
            evictButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onEvictClick(v);
                }
            });
        }
        final com.calnenix.android.zuwojia.ui.house.HouseManageActivity.DataHandler dataHandler = this.dataHandler;
        if (dataHandler != null) {
            // Registers the current location observable in slot 0 on every pass, so swapping in a
            // new DataHandler moves the observation to its field.
            updateRegistration(0, dataHandler.location);
            // A null value sets the text to null; any other value is shown through its
            // String.valueOf form.
            locationText.setText(dataHandler.location.get() == null ? null : String.valueOf(dataHandler.location.get()));
        }
    }

    public static ActivityHouseManageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view, including one
        // with no tag, makes bind throw.
        if (!"layout/activity_house_manage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHouseManageBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
