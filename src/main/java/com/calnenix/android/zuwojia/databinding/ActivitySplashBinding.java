package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

/**
 * Binds activity_splash, which has no variables. It only exposes ivLogo and tvName.
 */
public class ActivitySplashBinding extends android.databinding.m {

    private static final b_2 sIncludes =  null;
    /**
     * ivLogo and tvName are found by id into slots 1 and 2. Slot 0 is the root, the only view
     * whose tag is cleared.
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

    public ActivitySplashBinding(android.databinding.d bindingComponent, View root) {
        // No observed fields are declared, so a(int, Object, int) never reports a change.
        super(bindingComponent, root, 0);
        final Object[] bindings =  a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivLogo = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[2];
        a(root);
        invalidateAll();
    }

    public static ActivitySplashBinding bind(View view, android.databinding.d bindingComponent) {
        if (!"layout/activity_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySplashBinding(bindingComponent, view);
    }

    // Marks every binding dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        e();
    }
    @Override
    public boolean c() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * There are no expressions to apply. The pass only clears the dirty bit, so c() returns false
     * afterwards.
     */
    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
