/*
 * Maps the launch screen's root layout, pager and dot indicator layout to fields and binds nothing
 * else. It observes no fields and accepts no variables, so executeBindings only consumes the dirty
 * flags that invalidateAll sets. A caller gets an instance through bind, which checks the root
 * view's tag first.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;

public class LaunchActivityBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The pager and the dot layout have ids only, so they take slots 1 and 2 after the root at
        // slot 0.
        sViewsWithIds.put(R.id.mFixedViewPager, 1);
        sViewsWithIds.put(R.id.dot_layout, 2);
    }
    // views
    public final android.widget.LinearLayout dotLayout;
    public final com.calnenix.android.zuwojia.view.FixedViewPager viewPager;
    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags = -1;
    public LaunchActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed field slots, so onFieldChange never has a case to handle.
        super(bindingComponent, root, 0);
        // Three slots: the tagged root plus the two id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.dotLayout = (android.widget.LinearLayout) bindings[2];
        this.viewPager = (com.calnenix.android.zuwojia.view.FixedViewPager) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LaunchActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's binding tag.
        if (!"layout/activity_launch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LaunchActivityBinding(bindingComponent, view);
    }
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
