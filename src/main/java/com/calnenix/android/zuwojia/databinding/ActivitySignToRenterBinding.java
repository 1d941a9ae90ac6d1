/*
 * Holds typed references to the sign-to-renter layout's root, its image and its three text views.
 * It declares no variables or expressions, so nothing here writes to the views; they are only
 * exposed as public fields. The dirty-flag cycle just records whether the first pass has run.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

public class ActivitySignToRenterBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes =  null;
    /**
     * Maps each view id to its slot in the bindings array. The root is slot 0 and has no entry.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    public final ImageView imageState;
    public final LinearLayout rootLayout;
    public final TextView tvMessage;
    public final TextView tvSubmit;
    public final TextView tvTitle;

    private long mDirtyFlags =  -1L;

    static {
        sViewsWithIds.put(R.id.imageState, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvMessage, 3);
        sViewsWithIds.put(R.id.tvSubmit, 4);
    }

    public ActivitySignToRenterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observed fields are declared, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Size 5 covers slots 0 to 4.
        final Object[] bindings =  mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageState = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is reset; the id-mapped views keep theirs.
        this.rootLayout.setTag(null);
        this.tvMessage = (TextView) bindings[3];
        this.tvSubmit = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivitySignToRenterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view that lacks this layout's tag, or has no tag at all, throws a RuntimeException
        // naming the tag found.
        if (!"layout/activity_sign_to_renter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignToRenterBinding(bindingComponent, view);
    }

    // Marks every binding dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized(this) {
            // A single bit stands for everything. It keeps hasPendingBindings() true until the next executeBindings() clears it.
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
        // No observable is ever registered, so there is nothing to react to.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock is the whole pass; no view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused with false.
        return false;
    }
}
