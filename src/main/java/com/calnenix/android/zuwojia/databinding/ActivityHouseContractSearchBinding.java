/*
 * Exposes the contract-search layout's refresh container and pull list to the activity, and stores
 * a search click handler. The constructor maps the root and both views, then marks a rebind.
 * setHandler stores the handler, sets bit 0x2 and schedules a pass. executeBindings only clears
 * the flags and attaches nothing, so list loading and clicks are set up by the activity through
 * the public fields.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_house_contract_search_0". the screen drives the other views itself.
 */
public class ActivityHouseContractSearchBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.FrameLayout refreshLayout;
    /**
     * Third-party pull list. The cast in the constructor fails if the layout's view at this id has
     * another type.
     */
    public final com.alvelio.pulllistview.PullListView listView;
    private com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity.SearchClickHandler handler;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.listView, 2);
    }

    public ActivityHouseContractSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Three slots: the root at 0, refreshLayout at 1 and listView at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag once the root has been mapped.
        this.rootLayout.setTag(null);
        this.refreshLayout = (android.widget.FrameLayout) bindings[1];
        this.listView = (com.alvelio.pulllistview.PullListView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks a full rebind, though the pass treats every bit alike.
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

    public void setHandler(com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity.SearchClickHandler handler) {
        this.handler = handler;
        synchronized (this) {
            // Only schedules a pass; the handler is not attached to any view there.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity.SearchClickHandler getHandler() {
        return handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags is all a pass does, so hasPendingBindings turns false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityHouseContractSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout lacks this tag and is refused with an exception.
        if (!"layout/activity_house_contract_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHouseContractSearchBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled; callers must use setHandler.
        return false;
    }
}
