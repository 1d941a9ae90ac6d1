/*
 * Binds the message_house_item layout's views to typed fields, with no variables or expressions to
 * evaluate. The constructor runs mapBindings once to collect the root and six id-mapped views,
 * then invalidateAll() sets a dirty bit and requests a rebind. executeBindings() only clears that
 * bit, so hasPendingBindings() turns false after the first pass. bind() is the entry point for an
 * already inflated view, and it checks the layout tag first.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

public class MessageHouseItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
     * the ids start at 1 and match the casts in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageDelete, 1);
        sViewsWithIds.put(R.id.vUnreadPoint, 2);
        sViewsWithIds.put(R.id.imageType, 3);
        sViewsWithIds.put(R.id.tvType, 4);
        sViewsWithIds.put(R.id.tvContent, 5);
        sViewsWithIds.put(R.id.tvTime, 6);
    }
    /**
     * All bits are set at construction, so hasPendingBindings() reports pending work until the first executeBindings() clears the
     * flags.
     */
    private long mDirtyFlags = -1L;
    // views
    public final ImageView imageDelete;
    public final ImageView imageType;
    public final LinearLayout root;
    public final TextView tvContent;
    public final TextView tvTime;
    public final TextView tvType;
    public final View vUnreadPoint;

    public MessageHouseItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 is the array length: one slot for the root plus one for each id entry above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageDelete = (ImageView) bindings[1];
        this.imageType = (ImageView) bindings[3];
        this.root = (LinearLayout) bindings[0];
        // With the root's plain tag cleared, a later bind() on this same view fails its tag check
        // and throws.
        this.root.setTag(null);
        this.tvContent = (TextView) bindings[5];
        this.tvTime = (TextView) bindings[6];
        this.tvType = (TextView) bindings[4];
        this.vUnreadPoint = (View) bindings[2];
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules the first executeBindings().
        invalidateAll();
    }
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

    static public MessageHouseItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose plain tag equals this layout string is accepted; a null or different
        // tag throws a RuntimeException that names the tag it found.
        if (!"layout/message_house_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageHouseItemBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock is what makes hasPendingBindings() return false until invalidateAll() runs
            // again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
