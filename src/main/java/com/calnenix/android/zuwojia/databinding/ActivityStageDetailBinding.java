/*
 * Holds references to the stage-detail layout's money and fee labels, an icon, a confirm label and
 * a RecyclerView list. There are no variables, observed fields or expressions, so invalidateAll(),
 * hasPendingBindings() and executeBindings() only set, test and clear a single dirty bit. Content
 * reaches these views only through the public fields.
 */
package com.calnenix.android.zuwojia.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

/**
 * Only the root layout is kept private; the seven children are public final fields.
 */
public class ActivityStageDetailBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes =  null;
    /**
     * Slots 1 to 7 come from this id map and slot 0 is the root. The size 8 passed to mapBindings(...) must
     * cover the highest slot.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();
    public final ImageView ivIcon;
    private final RelativeLayout rootLayout;
    public final RecyclerView rvList;
    public final TextView tvConfirm;
    public final TextView tvFeeCount;
    public final TextView tvMoney;
    public final TextView tvStageFeeCount;
    public final TextView tvStageMoneyCount;

    private long mDirtyFlags =  -1L;

    static {
        sViewsWithIds.put(R.id.tvMoney, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.tvFeeCount, 3);
        sViewsWithIds.put(R.id.rvList, 4);
        sViewsWithIds.put(R.id.tvStageMoneyCount, 5);
        sViewsWithIds.put(R.id.tvStageFeeCount, 6);
        sViewsWithIds.put(R.id.tvConfirm, 7);
    }

    public ActivityStageDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Declares zero local field slots, so this class never calls updateRegistration and
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings =  mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is reset; the id-mapped children are left as found.
        this.rootLayout.setTag(null);
        this.rvList = (RecyclerView) bindings[4];
        this.tvConfirm = (TextView) bindings[7];
        this.tvFeeCount = (TextView) bindings[3];
        this.tvMoney = (TextView) bindings[1];
        this.tvStageFeeCount = (TextView) bindings[6];
        this.tvStageMoneyCount = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityStageDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's tag, or with none, throws a RuntimeException naming the tag
        // found.
        if (!"layout/activity_stage_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStageDetailBinding(bindingComponent, view);
    }

    // Marks every binding dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized(this) {
            // One bit covers everything because there are no variables. Any nonzero value keeps
            // hasPendingBindings() true.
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
        // Returns false for every field, since nothing is observed.
        return false;
    }


    /**
     * Only clears the dirty bits. No view is written, so this pass just ends the pending state
     * that hasPendingBindings() reports.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every id with false, because this layout declares no variable.
        return false;
    }
}
