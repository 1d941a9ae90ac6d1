/*
 * Holds typed references to the map selection screen's search layout, search text, ClearEditText,
 * result list and map container. These are resolved from the root after bind() checks the layout
 * tag. The 0 passed to super means no local fields are observed, so onFieldChange and setVariable
 * reject every id, and the only dirty bit is 0x1 from invalidateAll().
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_select_map_0" with no variables. It only exposes view references,
 * and executeBindings() never touches the views.
 */
public class SelectMapBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids to slots 1 to 5. Slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rlSearchAddressLayout, 1);
        sViewsWithIds.put(R.id.tvSearch, 2);
        sViewsWithIds.put(R.id.etSearch, 3);
        sViewsWithIds.put(R.id.lvListView, 4);
        sViewsWithIds.put(R.id.llMapViewLayout, 5);
    }
    // views
    public final com.calnenix.android.zuwojia.view.ClearEditText etSearch;
    public final android.widget.LinearLayout llMapViewLayout;
    public final android.widget.ListView lvListView;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.RelativeLayout rlSearchAddressLayout;
    public final android.widget.TextView tvSearch;
    // bit flags marking which bindings still have to be executed
    private long mDirtyFlags = -1;
    public SelectMapBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 6 slots: the root and the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etSearch = (com.calnenix.android.zuwojia.view.ClearEditText) bindings[3];
        this.llMapViewLayout = (android.widget.LinearLayout) bindings[5];
        this.lvListView = (android.widget.ListView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag string that bind() matched.
        this.rootLayout.setTag(null);
        this.rlSearchAddressLayout = (android.widget.RelativeLayout) bindings[1];
        this.tvSearch = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding ever sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock, which makes hasPendingBindings() false
            // after the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SelectMapBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's name. Any other tag, null included,
        // throws.
        if (!"layout/activity_select_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectMapBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false.
        return false;
    }
}
