/*
 * Binds the layout tagged "layout/activity_picker_0": mapBindings locates the root FrameLayout, a
 * background view, the content and wheel layouts and the finish button, and the last four are
 * exposed as fields for the activity to use. There are no binding expressions, observed fields or
 * variables: executeBindings() only clears the dirty bits, onFieldChange and setVariable return
 * false, and setDataHandler merely keeps a reference.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.PickerActivity;

public class PickerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 come from view ids; slot 0 is the root, found by its layout tag and cleared
        // just after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vBackGroup, 1);
        sViewsWithIds.put(R.id.layoutContent, 2);
        sViewsWithIds.put(R.id.btnFinish, 3);
        sViewsWithIds.put(R.id.layoutWheel, 4);
    }
    public final Button finishButton;
    public final View backgroundView;
    private final FrameLayout rootFrame;
    public final LinearLayout contentLayout;
    public final LinearLayout wheelLayout;
    /**
     * All bits set at start, so hasPendingBindings() is true until executeBindings() clears them.
     */
    private long dirtyFlags = -1;
    private PickerActivity.DataHandler dataHandler;

    public PickerBinding(DataBindingComponent bindingComponent, View root) {
        // 0 local field ids: no observables are routed, and onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        // 5 slots, indexed as in sViewsWithIds plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.finishButton = (Button) bindings[3];
        this.contentLayout = (LinearLayout) bindings[2];
        this.wheelLayout = (LinearLayout) bindings[4];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.backgroundView = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static PickerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or a missing one, ends in the exception below.
        if ("layout/activity_picker_0".equals(view.getTag())) {
            return new PickerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Only stores the reference; no view shows it.
     */
    public void setDataHandler(PickerActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing is the whole pass: there are no views to update.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks pending work; bit 1 is the only one this class sets
                // after construction.
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, including any meant for the data handler.
        return false;
    }
}
