/*
 * Binds one picture page. The constructor maps the root and imageView, setImageUrlItem stores the
 * item and calls invalidateAll, and each pass hands the item's current imageUrl value to
 * HouseDetailActivity.ImageUrlItem.bindImageUrl. imageUrl is read with get() but not registered,
 * so a later change to it shows only after setImageUrlItem or invalidateAll runs again.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.house.HouseDetailActivity;

/**
 * Binding for "layout/view_image_0": one page of the old house detail's picture pager; the
 * picture loads from the item's imageUrl.
 */
public class ViewImageBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageView, 1);
    }
    // views
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.ImageView imageView;
    // variables
    private HouseDetailActivity.ImageUrlItem imageUrlItem;
    private long mDirtyFlags = -1;

    public ViewImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, matching the absence of updateRegistration calls.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static ViewImageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewImageBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    public void setImageUrlItem(HouseDetailActivity.ImageUrlItem imageUrlItem) {
        this.imageUrlItem = imageUrlItem;
        // Always queues a full pass, even when the same item is set again.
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
        // Both checks guard the get() call; with a null item or a null imageUrl the view keeps
        // whatever it showed before.
        if (imageUrlItem != null && imageUrlItem.imageUrl != null) {
            // The value from get() may still be null, and it is passed on as it is.
            HouseDetailActivity.ImageUrlItem.bindImageUrl(imageView, imageUrlItem.imageUrl.get());
        }
    }
}
