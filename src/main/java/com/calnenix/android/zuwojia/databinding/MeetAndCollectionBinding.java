/*
 * Binds the meet-and-collection layout: two tab labels and the frame that holds the tab content.
 * Both setters store their handler and call invalidateAll. Each pass of executeBindings routes
 * taps on the two tabs to the click handler; the data handler is kept but not read by any view
 * here, and flContent is left for the activity to fill.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_meet_and_collection_0": the meet and collection tabs over the
 * fragment container.
 */
public class MeetAndCollectionBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three ids for slots 1 to 3; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.meetTab, 1);
        sViewsWithIds.put(R.id.collectionTab, 2);
        sViewsWithIds.put(R.id.flContent, 3);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView meetTab;
    public final android.widget.TextView collectionTab;
    public final android.widget.FrameLayout flContent;
    // variables
    private com.calnenix.android.zuwojia.ui.house.MeetAndCollectionActivity.DataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.house.MeetAndCollectionActivity.MeetAndCollectionClickHandler clickHandler;
    /**
     * -1 keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1;

    public MeetAndCollectionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed field slots, so no handler change is watched.
        super(bindingComponent, root, 0);
        // 4 slots: the root, the two tabs and the content frame.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.meetTab = (android.widget.TextView) bindings[1];
        this.collectionTab = (android.widget.TextView) bindings[2];
        this.flContent = (android.widget.FrameLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static MeetAndCollectionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag is accepted; otherwise bind throws and shows the
        // tag found.
        if (!"layout/activity_meet_and_collection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MeetAndCollectionBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags to 1 rather than ORing, then asks for a pass.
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.house.MeetAndCollectionActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        // Goes through invalidateAll, so a new data handler also rewires the tab listeners.
        invalidateAll();
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.house.MeetAndCollectionActivity.MeetAndCollectionClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since nothing is observed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before binding, so a setter called during the pass schedules another.
            mDirtyFlags = 0;
        }
        // Captured once per pass; the listeners keep this handler until the next pass.
        final com.calnenix.android.zuwojia.ui.house.MeetAndCollectionActivity.MeetAndCollectionClickHandler handler = clickHandler;
        // A null handler clears the listener, so taps on a tab then do nothing; the collection tab
        // follows the same rule.
        meetTab.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onClickMeetTab(v);
            }
        });
        collectionTab.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onClickCollectionTab(v);
            }
        });
    }
}
