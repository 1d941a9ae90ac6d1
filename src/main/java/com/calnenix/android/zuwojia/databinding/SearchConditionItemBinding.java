/*
 * Binds one filter row whose root is the TextView itself. setCondition and setSelected each store
 * a value and call invalidateAll, and the next pass writes the condition's name and picks the text
 * colour from the selected flag. No observable fields are followed, so a changed name shows only
 * after a setter or invalidateAll runs again.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

/**
 * Binding for "layout/view_item_search_condition_0": one row of a search filter popup, its name
 * in the accent colour while it is the chosen one.
 */
public class SearchConditionItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView rootLayout;
    // variables
    private com.calnenix.android.zuwojia.ui.house.HouseSearchActivity.SearchCondition condition;
    private boolean selected;
    private long mDirtyFlags = -1;

    public SearchConditionItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.TextView) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static SearchConditionItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_item_search_condition_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchConditionItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending; only bit 1 is used here.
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

    public void setCondition(com.calnenix.android.zuwojia.ui.house.HouseSearchActivity.SearchCondition condition) {
        this.condition = condition;
        invalidateAll();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Rebinds the whole row even when only the colour changes.
        invalidateAll();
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
        // A null condition clears the text instead of keeping the previous row's name.
        rootLayout.setText(condition == null ? null : condition.name);
        // Example: selected true reads red_main from the row's resources and false reads
        // black_text; the colour is set again on every pass.
        rootLayout.setTextColor(getColorFromResource(rootLayout, selected
                ? com.calnenix.android.zuwojia.R.color.red_main : com.calnenix.android.zuwojia.R.color.black_text));
    }
}
