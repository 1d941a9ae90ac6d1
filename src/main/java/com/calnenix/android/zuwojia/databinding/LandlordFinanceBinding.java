/*
 * Binds the landlord finance layout. The activity gets the view pager as a public field, while the
 * back button stays private and is wired here. setClickHandler stores the handler, sets bit 0x2
 * and requests a rebind, and executeBindings then attaches a listener that forwards back clicks to
 * the handler.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_landlord_finance_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class LandlordFinanceBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final com.calnenix.android.zuwojia.view.FixedViewPager viewPager;
    /**
     * Private, so the activity reaches back clicks only through the handler's onBackClick.
     */
    private final android.widget.Button backButton;
    private com.calnenix.android.zuwojia.ui.personal.LandlordFinanceActivity.FinanceClickHandler clickHandler;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.backButton, 2);
    }

    public LandlordFinanceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 3 slots: the root, the view pager and the back button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager = (com.calnenix.android.zuwojia.view.FixedViewPager) bindings[1];
        this.backButton = (android.widget.Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x1 and schedules a pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.personal.LandlordFinanceActivity.FinanceClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // ORs in bit 0x2, keeping any bit already pending.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.personal.LandlordFinanceActivity.FinanceClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing is registered as observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before binding, so a setter call during the pass schedules another one.
            mDirtyFlags = 0;
        }
        // A final local copy for the listener to capture; a later setter call takes effect at the
        // next pass.
        final com.calnenix.android.zuwojia.ui.personal.LandlordFinanceActivity.FinanceClickHandler clickHandler = this.clickHandler;
        // With a null handler no listener is set, so the button keeps whatever listener it had
        // before.
        if (clickHandler != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onBackClick(v);
                }
            });
        }
    }

    public static LandlordFinanceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag.
        if (!"layout/activity_landlord_finance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LandlordFinanceBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id, so the handler must come through setClickHandler.
        return false;
    }
}
