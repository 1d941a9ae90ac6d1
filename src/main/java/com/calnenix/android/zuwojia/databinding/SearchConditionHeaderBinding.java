/*
 * Wraps the empty header layout of a search filter popup. Only the root FrameLayout is mapped and
 * nothing is ever bound, so every override is a no-op or returns false.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

/**
 * Binding for "layout/view_header_search_condition_0": the (empty, 0dp high) header of a search
 * filter popup.
 */
public class SearchConditionHeaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the layout has no tagged child views; the array from mapBindings holds just the
     * root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout rootLayout;

    public SearchConditionHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // There is no invalidateAll call here, since there is nothing to bind and
        // hasPendingBindings always reports false.
        setRootTag(root);
    }

    public static SearchConditionHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_header_search_condition_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchConditionHeaderBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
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
    }
}
