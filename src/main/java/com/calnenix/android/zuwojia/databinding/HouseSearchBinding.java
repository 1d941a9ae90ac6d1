/*
 * Connects the house search layout to its activity. The constructor looks up the filter bar, the
 * three filter labels, the pull list and the two tab buttons, and the two setters store a data
 * handler and a click handler. Each setter marks the binding dirty and asks for a rebind.
 * executeBindings then copies the district, rent and type texts from the data handler and wires
 * five click listeners to the click handler. The data handler is also observed as field 0, so a
 * change notice from it marks the binding dirty and leads to another pass.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_house_search_0": the old search screen. The filter bar shows the
 * chosen district, rent and type and opens their popups; the buttons below the list open the meet
 * and collection tabs.
 */
public class HouseSearchBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
     * the seven ids here fill slots 1 to 7.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.filterBar, 1);
        sViewsWithIds.put(R.id.districtFilter, 2);
        sViewsWithIds.put(R.id.rentFilter, 3);
        sViewsWithIds.put(R.id.typeFilter, 4);
        sViewsWithIds.put(R.id.houseList, 5);
        sViewsWithIds.put(R.id.meetTabButton, 6);
        sViewsWithIds.put(R.id.collectionTabButton, 7);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout filterBar;
    public final android.widget.TextView districtFilter;
    public final android.widget.TextView rentFilter;
    public final android.widget.TextView typeFilter;
    public final com.alvelio.pulllistview.PullListView houseList;
    public final android.widget.Button meetTabButton;
    public final android.widget.Button collectionTabButton;
    // variables
    private com.calnenix.android.zuwojia.ui.house.HouseSearchActivity.DataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.house.HouseSearchActivity.HouseSearchClickHandler clickHandler;
    /**
     * Bit set of pending work; starting at -1 makes hasPendingBindings true before the first pass,
     * and invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1;

    public HouseSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed field slots, matching slot 0, which setDataHandler
        // registers.
        super(bindingComponent, root, 1);
        // 8 slots: the root plus the seven mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The layout tag on the root was only needed to match this layout, so it is cleared before
        // setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.filterBar = (android.widget.LinearLayout) bindings[1];
        this.districtFilter = (android.widget.TextView) bindings[2];
        this.rentFilter = (android.widget.TextView) bindings[3];
        this.typeFilter = (android.widget.TextView) bindings[4];
        this.houseList = (com.alvelio.pulllistview.PullListView) bindings[5];
        this.meetTabButton = (android.widget.Button) bindings[6];
        this.collectionTabButton = (android.widget.Button) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public static HouseSearchBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag is accepted; any other tag, including none,
        // throws, and the message shows the tag that was found.
        if (!"layout/activity_house_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HouseSearchBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.house.HouseSearchActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        // Registers the handler as observed field 0 so that its change notices reach
        // onFieldChange.
        updateRegistration(0, dataHandler);
        invalidateAll();
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.house.HouseSearchActivity.HouseSearchClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any notice from the observed handler sets bit 1, and returning true tells the base
            // class that a rebind is needed.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the views are read, so a change that arrives during this
            // pass sets them again and gets a pass of its own.
            mDirtyFlags = 0;
        }
        // With no data handler, the three filter labels keep whatever text they already show.
        if (dataHandler != null) {
            districtFilter.setText(dataHandler.district());
            rentFilter.setText(dataHandler.rent());
            typeFilter.setText(dataHandler.type());
        }
        // Copied to a final local so the listeners below capture the handler as it is now; a later
        // setClickHandler takes effect on the next pass.
        final com.calnenix.android.zuwojia.ui.house.HouseSearchActivity.HouseSearchClickHandler handler = clickHandler;
        // A null handler removes the listener instead of leaving an old one in place, and the same
        // pattern repeats for each of the five views.
        districtFilter.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onClickDistrict(v);
            }
        });
        rentFilter.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onClickRent(v);
            }
        });
        typeFilter.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onClickType(v);
            }
        });
        meetTabButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onClickMeet(v);
            }
        });
        collectionTabButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onClickCollection(v);
            }
        });
    }
}
