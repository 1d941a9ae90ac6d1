/*
 * Binds the message_system_item layout: a FrameLayout root and seven id-mapped image and text
 * views become public final fields. No variables exist, so the only state is mDirtyFlags, set to
 * 0x1 by invalidateAll() and cleared by executeBindings(). MessageTenantItemBinding includes this
 * binding, and its invalidateAll() and hasPendingBindings() call into the same methods here.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

public class MessageSystemItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids map to slots 1 to 7; slot 0 is reserved for the root, which gives the array length
     * of 8 used below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageHouse, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvContent, 3);
        sViewsWithIds.put(R.id.tvTime, 4);
        sViewsWithIds.put(R.id.ivMessagePic, 5);
        sViewsWithIds.put(R.id.tvMessageDigest, 6);
        sViewsWithIds.put(R.id.imageDelete, 7);
    }
    private long mDirtyFlags = -1L;
    // views
    public final ImageView imageDelete;
    public final ImageView imageHouse;
    public final ImageView ivMessagePic;
    public final FrameLayout root;
    public final TextView tvContent;
    public final TextView tvMessageDigest;
    public final TextView tvName;
    public final TextView tvTime;

    public MessageSystemItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.imageDelete = (ImageView) bindings[7];
        this.imageHouse = (ImageView) bindings[1];
        this.ivMessagePic = (ImageView) bindings[5];
        // The layout root must be a FrameLayout; any other root type makes this cast throw
        // ClassCastException.
        this.root = (FrameLayout) bindings[0];
        // With the plain tag cleared, a second bind() on this view throws.
        this.root.setTag(null);
        this.tvContent = (TextView) bindings[3];
        this.tvMessageDigest = (TextView) bindings[6];
        this.tvName = (TextView) bindings[2];
        this.tvTime = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Called by the constructor and by the including tenant binding's invalidateAll(). It
     * overwrites any earlier bits with 0x1 rather than adding to them.
     */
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

    static public MessageSystemItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses a view inflated from a different layout, because its tag won't match this
        // string.
        if (!"layout/message_system_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageSystemItemBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // This clear is what lets a parent binding's hasPendingBindings() see this child as up to date.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
