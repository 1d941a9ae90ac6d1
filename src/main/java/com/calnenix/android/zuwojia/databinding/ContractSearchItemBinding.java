/*
 * Gives typed access to the views of a contract search list item, looked up once from an inflated
 * view tree. bind checks the root's layout tag before building an instance. The constructor then
 * finds each view through the id-to-slot table, attaches the binding to the root and calls
 * invalidateAll to request a first pass. executeBindings only clears the dirty flags and sets no
 * view values, and setVariable accepts nothing, so callers must fill the public TextViews and
 * ImageView themselves.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

public class ContractSearchItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids start at 1,
     * and the 7 ids fill slots 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivReletIco, 1);
        sViewsWithIds.put(R.id.tvDetailedAddress, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvTenantsName, 4);
        sViewsWithIds.put(R.id.tvTime, 5);
        sViewsWithIds.put(R.id.tvTimeLimit, 6);
        sViewsWithIds.put(R.id.tvState, 7);
    }
    // views
    public final ImageView reletIcon;
    private final LinearLayout rootLayout;
    public final TextView detailedAddress;
    public final TextView name;
    public final TextView state;
    public final TextView tenantsName;
    public final TextView time;
    public final TextView timeLimit;

    /**
     * All bits stay set only until the constructor's invalidateAll replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ContractSearchItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 8 slots cover indexes 0 to 7. Each cast below must match the view type at that slot
        // in the layout, or it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.reletIcon = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked; setRootTag then attaches this binding to the
        // root.
        this.rootLayout.setTag(null);
        this.detailedAddress = (TextView) bindings[2];
        this.name = (TextView) bindings[3];
        this.state = (TextView) bindings[7];
        this.tenantsName = (TextView) bindings[4];
        this.time = (TextView) bindings[5];
        this.timeLimit = (TextView) bindings[6];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags under the same lock the other methods use, so
        // hasPendingBindings returns false afterwards; no view is changed.
        synchronized(this) {
                long dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
    }
    public static ContractSearchItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a null tag also fails the check and throws instead
        // of causing a NullPointerException.
        if (!"layout/view_item_contract_search_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContractSearchItemBinding(bindingComponent, view);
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

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since 0x1 is the only bit this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change is ever reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is refused.
        return false;
    }
}
