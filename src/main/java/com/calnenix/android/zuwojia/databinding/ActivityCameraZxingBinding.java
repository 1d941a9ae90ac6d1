/*
 * Binds the camera scan screen's inflated views and keeps a dirty-flag word that records which
 * parts need a rebind. The constructor maps the root RelativeLayout and the container FrameLayout
 * into slots, tags the root, and calls invalidateAll. invalidateAll sets the full-rebind bit and
 * asks the base class to schedule executeBindings, which only takes and clears the flags. A change
 * reported on local field 0 sets bit 0x1. bind refuses any view whose tag is not this layout's
 * expected tag.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.CaptureActivity;

public class ActivityCameraZxingBinding extends ViewDataBinding {
    
    /**
     * The layout includes no other layouts, so mapBindings gets null here.
     */
    private static final IncludedLayouts sIncludes = null;
    
    /**
     * Maps the container's view id to slot 1. The root always takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout zxingContainer;
    private CaptureActivity.ScanHandler presenter;
    
    private final RelativeLayout rootLayout;
    /**
     * Starts as -1, with every bit set, until the constructor's invalidateAll narrows it to 0x4.
     * hasPendingBindings treats any nonzero value as pending work.
     */
    private long mDirtyFlags = -1L;

    public ActivityCameraZxingBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable local fields, matching the single case handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // The array has 2 slots: 0 for the root and 1 for the container.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.zxingContainer = (FrameLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked, so the view no longer carries it; setRootTag
        // then attaches this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_zxing_container, 1);
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so 0x4 replaces any partial bits that are still
                // pending.
                mDirtyFlags = 0x4L;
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

    /**
     * Only stores the reference. It sets no dirty bit and schedules no rebind.
     */
    public void setPresenter(CaptureActivity.ScanHandler Presenter) {
        this.presenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataHandler((CaptureActivity.DataHandler) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 stands for a change to the whole observed object. Returning true tells the base
     * class that a rebind is needed.
     */
    private boolean onChangeDataHandler(CaptureActivity.DataHandler DataHandler, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change that arrives during the pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityCameraZxingBinding bind(View view, DataBindingComponent bindingComponent) {
        // For example, a view tagged for a different layout, or an untagged view, makes this throw
        // before any mapping is done.
        if (!"layout/activity_camera_zxing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCameraZxingBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so a generic setVariable call always returns false; the
        // presenter can only be set through setPresenter.
        return false;
    }
}
