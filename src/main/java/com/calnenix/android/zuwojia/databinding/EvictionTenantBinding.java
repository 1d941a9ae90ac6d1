/*
 * Wraps the inflated eviction-tenant screen. The constructor maps thirteen views, the root plus
 * twelve children, out of the root into typed fields, then marks everything dirty and schedules a
 * rebind. A rebind only gives the back and confirm buttons listeners that forward to the current
 * click handler, so clicks do nothing until setClickHandler has been called and a rebind has run.
 * The handler setters and invalidateAll only set dirty bits and ask the base class to rebind
 * later. executeBindings clears those bits and does the wiring.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_eviction_tenant_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class EvictionTenantBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, and
     * the constructor's casts rely on these slot numbers.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.ImageView ivCover;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvVillage;
    public final android.widget.TextView tvAddress;
    public final android.widget.TextView tvHouseInfo;
    public final android.widget.TextView tvRent;
    public final android.widget.TextView tvRentDate;
    public final android.widget.TextView tvTenantName;
    public final android.widget.TextView tvTenantPhone;
    private final android.widget.Button backButton;
    private final android.widget.Button confirmButton;
    private com.calnenix.android.zuwojia.ui.house.EvictionTenantActivity.DataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.house.EvictionTenantActivity.ClickHandler clickHandler;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x1 before any
     * rebind can run.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.ivCover, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvVillage, 4);
        sViewsWithIds.put(R.id.tvAddress, 5);
        sViewsWithIds.put(R.id.tvHouseInfo, 6);
        sViewsWithIds.put(R.id.tvRent, 7);
        sViewsWithIds.put(R.id.tvRentDate, 8);
        sViewsWithIds.put(R.id.tvTenantName, 9);
        sViewsWithIds.put(R.id.tvTenantPhone, 10);
        sViewsWithIds.put(R.id.backButton, 11);
        sViewsWithIds.put(R.id.confirmButton, 12);
    }

    public EvictionTenantBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument reserves one local field slot for observable tracking, but no
        // observable is ever registered in this class.
        super(bindingComponent, root, 1);
        // 13 is the slot count: the root at 0 plus the twelve ids above. If the layout lacks one
        // of those ids, its slot stays null and so does the matching field.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked. Calling bind again on this same root then fails
        // the tag test and throws.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.ivCover = (android.widget.ImageView) bindings[2];
        this.tvTitle = (android.widget.TextView) bindings[3];
        this.tvVillage = (android.widget.TextView) bindings[4];
        this.tvAddress = (android.widget.TextView) bindings[5];
        this.tvHouseInfo = (android.widget.TextView) bindings[6];
        this.tvRent = (android.widget.TextView) bindings[7];
        this.tvRentDate = (android.widget.TextView) bindings[8];
        this.tvTenantName = (android.widget.TextView) bindings[9];
        this.tvTenantPhone = (android.widget.TextView) bindings[10];
        this.backButton = (android.widget.Button) bindings[11];
        this.confirmButton = (android.widget.Button) bindings[12];
        // Stores this binding on the root view so the data binding library can find it from the
        // view later.
        setRootTag(root);
        // Guarantees one rebind even if no setter is ever called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Only schedules executeBindings. The views change when the pending rebind runs, not
        // during this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until executeBindings resets the flags to 0.
            return mDirtyFlags != 0;
        }
    }

    public void setDataHandler(com.calnenix.android.zuwojia.ui.house.EvictionTenantActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.house.EvictionTenantActivity.DataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.house.EvictionTenantActivity.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.house.EvictionTenantActivity.ClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so reporting no change keeps field events from triggering a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the work is done. A setter called while the listeners
            // are being set therefore marks the binding dirty again and gets its own rebind.
            mDirtyFlags = 0;
        }
        // Copied into a final local, so the listeners keep calling the handler present at this
        // rebind. A later setClickHandler takes effect only after the next rebind builds new
        // listeners.
        final com.calnenix.android.zuwojia.ui.house.EvictionTenantActivity.ClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onBackClick(v);
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onConfirmClick(v);
                }
            });
        }
    }

    public static EvictionTenantBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag is exactly this layout string passes. A null tag or another
        // layout's tag throws, with that tag shown in the message.
        if (!"layout/activity_eviction_tenant_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EvictionTenantBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so handlers can only be set through the typed setters.
        return false;
    }
}
