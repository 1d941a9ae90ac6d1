/*
 * Binds the assistant screen's layout. It exposes the pull list view and holds a data handler for
 * the screen to read back. Setting the handler invalidates the whole binding, but executeBindings
 * only clears the dirty flags, so all list content is managed by the screen.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_assistant_0". The push list of the assistant screen.
 */
public class AssistantActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.listView, 1);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final com.alvelio.pulllistview.PullListView listView;
    // variables
    private com.calnenix.android.zuwojia.ui.house.AssistantActivity.AssistantDataHandler dataHandler;
    private long mDirtyFlags = -1;

    public AssistantActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observer slots: nothing in this layout is observed, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0);
        // 2 slots: the root at 0 and the list view at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listView = (com.alvelio.pulllistview.PullListView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static AssistantActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_assistant_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AssistantActivityBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags rather than adding bits. A single bit is enough, since
            // executeBindings does not look at which bit is set.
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.house.AssistantActivity.AssistantDataHandler dataHandler) {
        this.dataHandler = dataHandler;
        // Uses a full invalidation instead of adding a dirty bit, so any earlier pending state is
        // replaced by bit 1.
        invalidateAll();
    }

    public com.calnenix.android.zuwojia.ui.house.AssistantActivity.AssistantDataHandler getDataHandler() {
        return dataHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
