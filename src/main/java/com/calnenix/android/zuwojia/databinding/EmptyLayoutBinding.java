package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

/**
 * Binds layout_empty with no observed fields and no bound expressions. It only exposes noDataImage
 * and emptyText.
 */
public class EmptyLayoutBinding extends android.databinding.m {
    private static final android.databinding.m.b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    public final ImageView noDataImage;
    public final TextView emptyText;
    private final LinearLayout rootLayout;

    public EmptyLayoutBinding(android.databinding.d bindingComponent, View root) {
        // There are no observed fields, so a(int, Object, int) has nothing to dispatch and always
        // returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.noDataImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText = (TextView) bindings[2];
        a(root);
        invalidateAll();
    }

    public static EmptyLayoutBinding bind(View view, android.databinding.d bindingComponent) {
        if (!"layout/layout_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmptyLayoutBinding(bindingComponent, view);
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void b() {
        // There is nothing to bind. The pass only clears the pending flag so that c() reports
        // nothing pending.
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The single bit only makes c() report pending until the next pass.
            this.mDirtyFlags = 1;
        }
        e();
    }

    static {
        sViewsWithIds.put(R.id.imageNodata, 1);
        sViewsWithIds.put(R.id.tvEmpty, 2);
    }
}
