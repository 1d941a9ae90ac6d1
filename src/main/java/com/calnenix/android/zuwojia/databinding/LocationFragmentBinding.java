/*
 * Binds the location screen layout, which has no variables and no binding expressions. The
 * constructor maps the root frame, the map view and the location image once. executeBindings only
 * clears the dirty bits, so hasPendingBindings turns false after the first pass.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps2d.MapView;
import com.calnenix.android.zuwojia.R;

public class LocationFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView locationImage;
    private final FrameLayout mboundView0;
    public final MapView mapView;
    // dirty bits: 1 = full refresh
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mvMapView, 1);
        sViewsWithIds.put(R.id.imageLocation, 2);
    }

    public LocationFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local field ids: this binding observes nothing, so onFieldChange always reports no
        // change.
        super(bindingComponent, root, 0);
        // Slot 0 is the tagged root; slots 1 and 2 are found through the id table above.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.locationImage = (ImageView) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the root's binding tag after mapping leaves its tag free for other code.
        this.mboundView0.setTag(null);
        this.mapView = (MapView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The single bit keeps hasPendingBindings true until executeBindings resets the flags
            // to 0.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public static LocationFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root tag other than this layout's, null included, throws with the found tag in the
        // message.
        if ("layout/fragment_location_0".equals(view.getTag())) {
            return new LocationFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This binding has no variables, so every id is rejected.
        return false;
    }
}
