package com.calnenix.android.zuwojia.databinding;

import android.databinding.d;
import android.databinding.m;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alvelio.pulllistview.PullListView;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.bill.PayRentListActivity;

/**
 * Binding for the layout tagged "layout/activity_pay_rent_list_0": a root RelativeLayout, a
 * FrameLayout that hosts the included "layout_empty" layout, and the PullListView.
 */
public class PayRentListBinding extends m {

    private static final b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new b_2(4);
        // Slot 1 (frameContainer) hosts the include, which lands in slot 2, so slots 0 to 2 are
        // the root, the container and the included binding.
        sIncludes.a(1,
                new String[] {"layout_empty"}, new int[] {2}, new int[] {R.layout.layout_empty});
        sViewsWithIds = new SparseIntArray();
        // The list view has an id, so it is placed at slot 3, the last of the 4 slots built in the
        // constructor.
        sViewsWithIds.put(R.id.listView, 3);
    }
    public final FrameLayout frameContainer;
    private final RelativeLayout rootLayout;
    public final EmptyLayoutBinding layoutEmpty;
    public final PullListView listView;
    private PayRentListActivity.DataHandler dataHandler;
    /**
     * Starts at -1, with every bit set, so c() reports pending work until the first b() pass
     * clears it.
     */
    private long dirtyFlags = -1;

    public PayRentListBinding(d bindingComponent, View root) {
        // 2 is the number of local field ids routed in a(int, Object, int): 0 for the empty layout
        // and 1 for the data handler.
        super(bindingComponent, root, 2);
        final Object[] bindings = a(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.frameContainer = (FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        this.listView = (PullListView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutEmpty = (EmptyLayoutBinding) bindings[2];
        b(this.layoutEmpty);
        a(root);
        i();
    }

    public static PayRentListBinding bind(View view, d bindingComponent) {
        if ("layout/activity_pay_rent_list_0".equals(view.getTag())) {
            return new PayRentListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Bit 1 is set only for field id 0; any other field id leaves the flags alone and returns
     * false.
     */
    private boolean onChangeLayoutEmpty(EmptyLayoutBinding LayoutEmpty, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeDataHandler(PayRentListActivity.DataHandler DataHandler, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    /**
     * Stores the handler only: no dirty bit is set and b() never reads dataHandler, so this
     * triggers no rebinding.
     */
    public void setDataHandler(PayRentListActivity.DataHandler DataHandler) {
        this.dataHandler = DataHandler;
    }
    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutEmpty((EmptyLayoutBinding) object, fieldId);
            case 1 :
                return onChangeDataHandler((PayRentListActivity.DataHandler) object, fieldId);
        }
        return false;
    }

    @Override
    protected void b() {
        // Flags are taken and reset under the lock, so a change flagged during the rest of this
        // pass is kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        a(layoutEmpty);
    }

    /**
     * Pending while this binding has any dirty bit or the included empty layout's own c() is true.
     */
    @Override
    public boolean c() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutEmpty.c()) {
            return true;
        }
        return false;
    }

    /**
     * Uses bit 4, which no change callback sets, then repeats the reset on the included layout.
     */
    public void i() {
        synchronized(this) {
                dirtyFlags = 4;
        }
        layoutEmpty.i();
        e();
    }
}
