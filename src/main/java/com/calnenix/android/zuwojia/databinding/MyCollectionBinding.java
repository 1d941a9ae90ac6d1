/*
 * Binds the collection-list layout. The constructor maps the root, an empty-state TextView and a
 * PullListView into three slots and exposes the two child views for the screen to fill. A
 * SavedState value can be stored through setListener, which triggers a full rebind.
 * executeBindings only clears the dirty flag and sets no view, so showing the list or the empty
 * text is up to the caller.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_my_colletion_0". The collected houses list.
 */
public class MyCollectionBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the views that have ids; slot 0 is kept for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvNoCollection, 1);
        sViewsWithIds.put(R.id.listView, 2);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView tvNoCollection;
    public final com.alvelio.pulllistview.PullListView listView;
    // variables
    private com.calnenix.android.zuwojia.ui.personal.MyColletionActivity.SavedState listener;
    /**
     * Starts at -1 so every bit reads as dirty, though the constructor's invalidateAll resets it
     * to 1.
     */
    private long mDirtyFlags = -1;

    public MyCollectionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind() matched, now that mapBindings has consumed it.
        this.rootLayout.setTag(null);
        this.tvNoCollection = (android.widget.TextView) bindings[1];
        this.listView = (com.alvelio.pulllistview.PullListView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static MyCollectionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws, so a view from another layout is never cast into these
        // fields.
        if (!"layout/activity_my_colletion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyCollectionBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the whole binding. hasPendingBindings returns true from here until
            // executeBindings sets the flag back to 0.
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

    public void setListener(com.calnenix.android.zuwojia.ui.personal.MyColletionActivity.SavedState listener) {
        this.listener = listener;
        // Any new value, including null, marks the whole binding dirty and schedules a pass.
        invalidateAll();
    }

    public com.calnenix.android.zuwojia.ui.personal.MyColletionActivity.SavedState getListener() {
        return listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the listener can only be stored through setListener.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
