/*
 * Gives typed access to a map view and an image view inside a RelativeLayout root, with no
 * variables or expressions to bind. The constructor fills the fields once from mapBindings and
 * calls invalidateAll(), which sets bit 0x1 and requests a rebind; executeBindings() only clears
 * that bit. Callers receive the AMap 2D MapView field directly.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.MapView;
import com.calnenix.android.zuwojia.R;

public class ViewBaseMapviewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 holds the MapView and slot 2 the image; with the root at slot 0, the array has 3
     * slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mvMap, 1);
        sViewsWithIds.put(R.id.ivMaket, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    public final ImageView ivMaket;
    /**
     * Private, unlike the other views; callers reach the root through the base class's getRoot().
     */
    private final RelativeLayout rootLayout;
    public final MapView mvMap;

    public ViewBaseMapviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivMaket = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, so calling bind() again on this view throws.
        this.rootLayout.setTag(null);
        this.mvMap = (MapView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    static public ViewBaseMapviewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag isn't this layout's tag string, including a view with a null
        // tag.
        if (!"layout/view_base_mapview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewBaseMapviewBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this clear, hasPendingBindings() returns false until the next invalidateAll().
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
