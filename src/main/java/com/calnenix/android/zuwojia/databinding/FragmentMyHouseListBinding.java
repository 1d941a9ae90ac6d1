/*
 * Binds the my-house list layout, which has no variables or expressions of its own. It maps a
 * visitor panel with a login button, a search field, a pull-to-refresh list and an included
 * empty-state layout into fields. Its only binding work is delegating to the included
 * EmptyLayoutBinding. Changes in that binding arrive through observable slot 0, and its pending
 * work is run and reported together with this binding's own flags.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvelio.pulllistview.PullListView;
import com.calnenix.android.zuwojia.R;

public class FragmentMyHouseListBinding extends android.databinding.ViewDataBinding{

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine view indexes. Index 1, the frame container, holds the included layout_empty, whose
        // binding lands at index 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[] {"layout_empty"},
            new int[] {2},
            new int[] { R.layout.layout_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutVisitor, 3);
        sViewsWithIds.put(R.id.tvDesc, 4);
        sViewsWithIds.put(R.id.btnLogin, 5);
        // The layout id is spelled laoutContent, and its view is stored in the layoutContent
        // field.
        sViewsWithIds.put(R.id.laoutContent, 6);
        sViewsWithIds.put(R.id.etSearchHouse, 7);
        sViewsWithIds.put(R.id.listView, 8);
    }
    // views
    private final RelativeLayout layoutRoot;
    public final EmptyLayoutBinding emptyLayout;
    public final TextView tvDesc;
    public final Button btnLogin;
    public final RelativeLayout layoutVisitor;
    public final TextView etSearchHouse;
    public final RelativeLayout layoutContent;
    public final FrameLayout frameContainer;
    public final PullListView listView;
    // values
    private long mDirtyFlags = -1L;

    public FragmentMyHouseListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, used for the included binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnLogin = (Button) bindings[5];
        this.etSearchHouse = (TextView) bindings[7];
        this.layoutContent = (RelativeLayout) bindings[6];
        this.frameContainer = (FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        this.layoutVisitor = (RelativeLayout) bindings[3];
        this.listView = (PullListView) bindings[8];
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.tvDesc = (TextView) bindings[4];
        this.emptyLayout = (EmptyLayoutBinding) bindings[2];
        // Registers the included binding in slot 0, so its changes call onFieldChange here.
        setContainedBinding(emptyLayout);
        setRootTag(root);
        invalidateAll();
    }
    public static FragmentMyHouseListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_my_house_list_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyHouseListBinding(bindingComponent, view);
    }


    /**
     * fieldId 0 sets bit 0x1 and requests a rebind; other ids are ignored.
     */
    private boolean onChangeEmptyLayout(EmptyLayoutBinding binding, int fieldId) {
        switch (fieldId) {
        
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                    return true;
            default:
            return false;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
        	case 0 :
                return onChangeEmptyLayout((EmptyLayoutBinding) obj, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are only cleared here; the sole action is running the included binding's
            // pending work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.emptyLayout);
    }
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in the included binding counts too, so a caller flushing this binding also
		// flushes it.
		if (emptyLayout.hasPendingBindings()) {
			return true;
		}
		return false;
	}
    public void invalidateAll() {
        synchronized(this) {
            // Sets 0x2 and invalidates the included binding as well, so both rebind on the next
            // pass.
            mDirtyFlags = 0x2L;
        }
        emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
