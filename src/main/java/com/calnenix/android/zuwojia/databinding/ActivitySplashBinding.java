/*
 * Holds references to the splash layout's logo image and name text under a RelativeLayout root.
 * With no variables or expressions, the binding cycle only sets and clears one dirty bit. The
 * constructor's invalidateAll() keeps hasPendingBindings() true until the first pass runs.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

public class ActivitySplashBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes =  null;
    /**
     * Gives ivLogo slot 1 and tvName slot 2; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    public final ImageView ivLogo;
    private final RelativeLayout rootLayout;
    public final TextView tvName;

    private long mDirtyFlags =  -1L;

    static {
        sViewsWithIds.put(R.id.ivLogo, 1);
        sViewsWithIds.put(R.id.tvName, 2);
    }

    public ActivitySplashBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observed fields are declared, so onFieldChange never reports a change.
        super(bindingComponent, root, 0);
        // Size 3 matches slots 0 to 2.
        final Object[] bindings =  mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivLogo = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the two id-mapped views keep theirs.
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivitySplashBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws a RuntimeException that quotes the tag found.
        if (!"layout/activity_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySplashBinding(bindingComponent, view);
    }

    // Marks every binding dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough, since nothing else is tracked.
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
        return false;
    }


    /**
     * There are no expressions to apply. The pass only clears the dirty bit, so hasPendingBindings() returns false
     * afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, because the layout declares none.
        return false;
    }
}
