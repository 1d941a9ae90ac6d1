/*
 * Connects the old house-detail layout to an observable data holder and an action handler.
 * setDataHandler registers the holder in observable slot 0, so a change to it reaches
 * onFieldChange, which marks the binding dirty and asks for a pass. Both setters call
 * invalidateAll. executeBindings then clears the flags and, when a house is loaded, writes the
 * village, rent, area and the meet button's text, enabled state and visibility. On every pass it
 * also reattaches the five button clicks, creating new listeners or clearing them when no handler
 * is set.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_house_detail_0": the old house detail. It shows the house's
 * village, rent and area, the meet button's text and state, and hands the buttons to the
 * activity handler; the activity fills the pager and the device and fee rows itself.
 */
public class ActivityHouseDetailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Thirteen ids map to slots 1 to 13. Slot 1, detailLayout, is mapped but kept in no field.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.detailLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.pageCounter, 3);
        sViewsWithIds.put(R.id.village, 4);
        sViewsWithIds.put(R.id.rent, 5);
        sViewsWithIds.put(R.id.area, 6);
        sViewsWithIds.put(R.id.deviceContainer, 7);
        sViewsWithIds.put(R.id.feeContainer, 8);
        sViewsWithIds.put(R.id.meetButton, 9);
        sViewsWithIds.put(R.id.mapButton, 10);
        sViewsWithIds.put(R.id.meetTabButton, 11);
        sViewsWithIds.put(R.id.collectionTabButton, 12);
        sViewsWithIds.put(R.id.meetManagerButton, 13);
    }
    // views
    private final android.widget.ScrollView rootLayout;
    public final android.support.v4.view.ViewPager viewPager;
    public final android.widget.TextView pageCounter;
    public final android.widget.TextView village;
    public final android.widget.TextView rent;
    public final android.widget.TextView area;
    public final android.widget.LinearLayout deviceContainer;
    public final android.widget.LinearLayout feeContainer;
    public final android.widget.Button meetButton;
    public final android.widget.Button mapButton;
    public final android.widget.Button meetTabButton;
    public final android.widget.Button collectionTabButton;
    public final android.widget.Button meetManagerButton;
    // variables
    private com.calnenix.android.zuwojia.ui.house.HouseDetailActivity.DataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.house.HouseDetailActivity.ActivityHandler activityHandler;
    private long mDirtyFlags = -1;

    public ActivityHouseDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One local observable slot, which setDataHandler fills through updateRegistration(0,
        // ...).
        super(bindingComponent, root, 1);
        // Fourteen slots: the root at 0 plus the thirteen ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        this.pageCounter = (android.widget.TextView) bindings[3];
        this.village = (android.widget.TextView) bindings[4];
        this.rent = (android.widget.TextView) bindings[5];
        this.area = (android.widget.TextView) bindings[6];
        this.deviceContainer = (android.widget.LinearLayout) bindings[7];
        this.feeContainer = (android.widget.LinearLayout) bindings[8];
        this.meetButton = (android.widget.Button) bindings[9];
        this.mapButton = (android.widget.Button) bindings[10];
        this.meetTabButton = (android.widget.Button) bindings[11];
        this.collectionTabButton = (android.widget.Button) bindings[12];
        this.meetManagerButton = (android.widget.Button) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityHouseDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is bound; any other view throws with the tag it
        // has.
        if (!"layout/activity_house_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHouseDetailBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The pass tests no bit, so any non-zero value means rebind everything.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setDataHandler(com.calnenix.android.zuwojia.ui.house.HouseDetailActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        // Replaces any earlier registration in slot 0, so changes to an old holder stop triggering
        // passes. A null holder only unregisters.
        updateRegistration(0, dataHandler);
        // Uses invalidateAll rather than a single bit, because executeBindings rewrites every view
        // anyway.
        invalidateAll();
    }

    public void setActivityHandler(com.calnenix.android.zuwojia.ui.house.HouseDetailActivity.ActivityHandler activityHandler) {
        // Not registered as an observable: a new handler reaches the buttons only through the pass
        // scheduled here.
        this.activityHandler = activityHandler;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any change reported by the registered holder, whatever its ids, marks the binding
            // dirty. Returning true tells the base class to schedule a pass.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled; callers must use setDataHandler and setActivityHandler.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the views are written, so a change that arrives during
            // the pass schedules another one.
            mDirtyFlags = 0;
        }
        // When the holder or its house is missing, the texts and button states keep what they
        // showed before; only the clicks below are refreshed.
        if (dataHandler != null && dataHandler.house.get() != null) {
            village.setText(dataHandler.house.get().village);
            rent.setText(dataHandler.rent());
            area.setText(dataHandler.area());
            meetButton.setText(dataHandler.meetText());
            meetButton.setEnabled(dataHandler.isMeetEnable());
            // Example: when isHouseUser() returns true, the meet button is GONE and the manager
            // button VISIBLE. When it returns false it is the other way round, so exactly one of
            // the two shows.
            meetButton.setVisibility(dataHandler.isHouseUser() ? View.GONE : View.VISIBLE);
            meetManagerButton.setVisibility(dataHandler.isHouseUser() ? View.VISIBLE : View.GONE);
        }
        // Copied into a final local so the listeners keep this pass's handler even if
        // setActivityHandler replaces it later.
        final com.calnenix.android.zuwojia.ui.house.HouseDetailActivity.ActivityHandler handler = activityHandler;
        // A new listener is made on every pass. With a null handler the click is removed rather
        // than left pointing at an old handler.
        meetButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.applyMeet(v);
            }
        });
        mapButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.openMap(v);
            }
        });
        meetTabButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.openMeetTab(v);
            }
        });
        collectionTabButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.openCollectionTab(v);
            }
        });
        // The manager button gets its click even while hidden, so it works as soon as
        // isHouseUser() makes it visible.
        meetManagerButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.openMeetManager(v);
            }
        });
    }
}
