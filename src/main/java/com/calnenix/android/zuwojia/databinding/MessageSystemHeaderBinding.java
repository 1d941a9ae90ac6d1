/*
 * Binds the message_system_header layout's root and five id-mapped views to public fields. There
 * are no variables, so binding state is a single dirty bit. The constructor fills the fields from
 * mapBindings, sets the binding on the root and calls invalidateAll(), which marks bit 0x1 and
 * requests a rebind; executeBindings() then clears it. bind() checks the layout tag before
 * building an instance.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

public class MessageSystemHeaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 line up with the casts in the constructor. vUnreadPoint is cast to TextView
     * here, so the layout's view with that id must be a TextView or construction throws
     * ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageHouse, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvContent, 3);
        sViewsWithIds.put(R.id.vUnreadPoint, 4);
        sViewsWithIds.put(R.id.imageMore, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    public final ImageView imageHouse;
    public final ImageView imageMore;
    public final LinearLayout root;
    public final TextView tvContent;
    public final TextView tvName;
    public final TextView vUnreadPoint;

    public MessageSystemHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root at 0 plus the five ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageHouse = (ImageView) bindings[1];
        this.imageMore = (ImageView) bindings[5];
        this.root = (LinearLayout) bindings[0];
        // After this clear, calling bind() on the same view sees a null tag and throws.
        this.root.setTag(null);
        this.tvContent = (TextView) bindings[3];
        this.tvName = (TextView) bindings[2];
        this.vUnreadPoint = (TextView) bindings[4];
        setRootTag(root);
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

    static public MessageSystemHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A tag mismatch, including a null tag, throws with the tag that was found.
        if (!"layout/message_system_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageSystemHeaderBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this clear, hasPendingBindings() reports false until invalidateAll() is called again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
