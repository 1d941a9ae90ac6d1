/*
 * Binds the list screen: a pull-to-refresh list, a delete bar with a selection count and delete
 * text, and an included empty-state layout inside a frame layout. The included layout gets its own
 * child binding. This binding registers it as contained, and the pending check, executeBindings
 * and invalidateAll each reach into that child as well as handling this binding's own flags. Apart
 * from the child, the pass binds no values, so the views are used directly through the public
 * fields.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;

public class ListActivityBinding extends android.databinding.ViewDataBinding {

    /**
     * Seven slots in total. setIncludes states that slot 1, the frame layout, holds the included
     * layout_empty, whose binding goes in slot 2.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sIncludes.setIncludes(1, new String[] {"layout_empty"},
                new int[] {2}, new int[] {R.layout.layout_empty});
        // The id-only views take slots 3 to 6, after the root, the frame layout and the include.
        sViewsWithIds.put(R.id.listView, 3);
        sViewsWithIds.put(R.id.layoutDelete, 4);
        sViewsWithIds.put(R.id.tvSelectNum, 5);
        sViewsWithIds.put(R.id.tvDel, 6);
    }
    // views
    public final com.alvelio.pulllistview.PullListView listView;
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.TextView tvDel;
    public final android.widget.TextView tvSelectNum;
    public final com.calnenix.android.zuwojia.databinding.EmptyLayoutBinding layoutEmpty;
    public final android.widget.LinearLayout layoutDelete;
    public final android.widget.FrameLayout frameLayout;

    private long mDirtyFlags = -1;
    public ListActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observed field slots: 0 for the empty layout's binding and 1 for a data handler.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.listView = (com.alvelio.pulllistview.PullListView) bindings[3];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDel = (android.widget.TextView) bindings[6];
        this.tvSelectNum = (android.widget.TextView) bindings[5];
        this.layoutEmpty = (com.calnenix.android.zuwojia.databinding.EmptyLayoutBinding) bindings[2];
        // Registers the child as contained, so the library routes the child's rebind requests
        // through this binding.
        setContainedBinding(this.layoutEmpty);
        this.layoutDelete = (android.widget.LinearLayout) bindings[4];
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Reports pending work if either this binding's flags or the included child's bindings are
     * outstanding.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutEmpty((com.calnenix.android.zuwojia.databinding.EmptyLayoutBinding) object, fieldId);
            case 1 :
                return onChangeDataHandler((com.calnenix.android.zuwojia.ui.message.TenantMessageActivity.DataHandler) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change (field id 0) of the empty layout binding sets bit 0x1.
     */
    private boolean onChangeLayoutEmpty(com.calnenix.android.zuwojia.databinding.EmptyLayoutBinding LayoutEmpty, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A whole-object change of the data handler sets bit 0x2; any other field id returns false.
     */
    private boolean onChangeDataHandler(com.calnenix.android.zuwojia.ui.message.TenantMessageActivity.DataHandler dataHandler, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2;
                }
                return true;
            }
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
        // Runs the child's pending bindings within this pass on every call, whatever the dirty
        // bits were.
        executeBindingsOn(this.layoutEmpty);
    }
    public static ListActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListActivityBinding(bindingComponent, view);
    }
    /**
     * Bit 0x8 marks this binding's own full invalidation; the child is invalidated too, so the
     * whole tree is refreshed on the next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8;
        }
        layoutEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
