/*
 * Holds the views of the empty-state layout. bind() checks the root's layout tag, the constructor
 * fills the root, an image and a text view from mapBindings, and invalidateAll() marks a pass as
 * pending. executeBindings() only acknowledges that pass, because nothing in the layout is tied to
 * data.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

public class EmptyLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: imageNodata goes to 1 and tvEmpty to 2, and
     * the root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set. The constructor's invalidateAll() call then replaces this with 1.
     */
    private long mDirtyFlags = -1L;

    public final ImageView noDataImage;
    public final TextView emptyText;
    private final LinearLayout rootLayout;

    public EmptyLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There are no observed fields, so onFieldChange has nothing to dispatch and always
        // returns false.
        super(bindingComponent, root, 0);
        // 3 slots: the root plus the two ids registered in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.noDataImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checks, so this view no longer passes that check.
        this.rootLayout.setTag(null);
        this.emptyText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static EmptyLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag, or any other layout's tag, fails equals() and throws.
        if (!"layout/layout_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmptyLayoutBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind. The pass only clears the pending flag so that hasPendingBindings() reports
        // nothing pending.
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The single bit only makes hasPendingBindings() report pending until the next pass.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        sViewsWithIds.put(R.id.imageNodata, 1);
        sViewsWithIds.put(R.id.tvEmpty, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, whatever the value.
        return false;
    }
}
