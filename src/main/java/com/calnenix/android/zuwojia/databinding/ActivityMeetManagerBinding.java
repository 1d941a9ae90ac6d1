/*
 * Binds the meet-manager layout and exposes its PullListView as the public listView for the screen
 * to fill. setDataHandler only stores the handler and asks for a rebind, and executeBindings
 * clears the flags without setting any view from it.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_meet_manager_0". the screen drives the other views itself.
 */
public class ActivityMeetManagerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final com.alvelio.pulllistview.PullListView listView;
    private com.calnenix.android.zuwojia.ui.house.MeetManagerActivity.DataHandler dataHandler;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces them with bit 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listView, 1);
    }

    public ActivityMeetManagerBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observed-field slot; no code here registers anything in it.
        super(bindingComponent, root, 1);
        // Two slots: the root in slot 0 and listView in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listView = (com.alvelio.pulllistview.PullListView) bindings[1];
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.house.MeetManagerActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            // Bit 0x2 marks the new handler; the pass that follows only clears the flags.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.house.MeetManagerActivity.DataHandler getDataHandler() {
        return dataHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means the base class schedules no rebind from this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityMeetManagerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, makes bind throw.
        if (!"layout/activity_meet_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMeetManagerBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so the handler can only be set through setDataHandler.
        return false;
    }
}
