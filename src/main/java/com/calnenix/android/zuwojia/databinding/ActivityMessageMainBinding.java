/*
 * Binds the message-main layout and gives the screen its FrameLayout as the public
 * fragmentContainer. There are no variables, so each pass only clears the dirty flags.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_message_main_0". the screen drives the other views itself.
 */
public class ActivityMessageMainBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.FrameLayout fragmentContainer;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with bit 1, and the
     * first pass clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentContainer, 1);
    }

    public ActivityMessageMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two slots: the root in slot 0 and fragmentContainer in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fragmentContainer = (android.widget.FrameLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observable change schedules a rebind, and none is registered
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityMessageMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, makes bind throw.
        if (!"layout/activity_message_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMessageMainBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: this binding accepts no variables.
        return false;
    }
}
