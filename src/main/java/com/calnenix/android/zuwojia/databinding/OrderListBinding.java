/*
 * Connects the order list screen's layout to its views. The constructor takes the root, content
 * frame and pull list from the mapped slots, and it adopts the included empty-state binding as a
 * child. Invalidation, the pending check and each binding pass also reach that child, so its views
 * are bound together with this binding's. Observed changes arrive through onFieldChange, which
 * sets one dirty bit per observed source. Each pass clears all bits and then runs the child's
 * pending bindings.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alvelio.pulllistview.PullListView;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.order.OrderListActivity;

/**
 * Binding for "layout/activity_order_list_0". It holds a pull list, a content frame and a nested
 * empty-state binding, and it forwards invalidation and execution to that nested binding.
 */
public class OrderListBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout contentFrame;
    public final PullListView listView;
    public final RelativeLayout rootView;
    public final EmptyLayoutBinding layoutEmpty;
    private OrderListActivity.DataHandler dataHandler;
    
    private OrderListActivity.ActivityHolder presenter;
    
    /**
     * Starts with every bit set, so hasPendingBindings() reports work until the first pass clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public OrderListBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed sources, matching localFieldId 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);
        // Four slots: 0 root, 1 content frame, 2 included empty layout, 3 list view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.listView = (PullListView) bindings[3];
        this.layoutEmpty = (EmptyLayoutBinding) bindings[2];
        // Makes layoutEmpty a child of this binding, so the child's rebind requests go through
        // this binding instead of running on their own.
        setContainedBinding(this.layoutEmpty);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // the empty-state layout is included into the content frame at binding index 2
        sIncludes = new IncludedLayouts(4);
        // Index 1 is the content frame that hosts the include. The include fills slot 2 with the
        // layout_empty resource.
        sIncludes.setIncludes(1, new String[]{"layout_empty"},
            new int[]{2},
            new int[]{R.layout.layout_empty});
        sViewsWithIds = new SparseIntArray();
        // The list view is found by its id into slot 3, which the cast to PullListView in the
        // constructor relies on.
        sViewsWithIds.put(R.id.listView, 3);
    }

    public void invalidateAll() {
        synchronized(this) {
                // This replaces the bits rather than adding to them. Invalidating the child as
                // well leaves both marked, so the next pass covers both.
                mDirtyFlags = 0x8L;
        }
        this.layoutEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own bits are read under the lock; the child is asked only after that lock is released,
        // and it checks its own state.
        if (layoutEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only stores the handler; it neither sets a dirty bit nor requests a rebind.
     */
    public void setDataHandler(OrderListActivity.DataHandler DataHandler) {
        this.dataHandler = DataHandler;
    }

    public void setPresenter(OrderListActivity.ActivityHolder Presenter) {
        this.presenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the empty-state child (bit 0x1) and 1 is the data handler (bit 0x2).
        // Example: the handler reports fieldId 0, a change of the whole object, so mDirtyFlags |=
        // 0x2 and true asks for a rebind; any other fieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutEmpty((EmptyLayoutBinding) object, fieldId);
            case 1 :
                return onChangeDataHandler((OrderListActivity.DataHandler) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutEmpty(EmptyLayoutBinding LayoutEmpty, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataHandler(OrderListActivity.DataHandler DataHandler, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings within this same pass.
        executeBindingsOn(layoutEmpty);
    }
    public static OrderListBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderListBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted here; the handler and presenter are set only through their
        // typed setters.
        return false;
    }
}
