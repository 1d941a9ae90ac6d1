/*
 * Maps the financial fragment's root, ten text views and a line chart out of the inflated view
 * into public fields. It does nothing else with them. Rebinds are scheduled by the constructor and
 * by setDataHandler, but executeBindings only clears the dirty flags. Every text value and the
 * chart's data must therefore be written by the owning code through the public fields. The data
 * handler is only stored, and getDataHandler returns it.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/fragment_financial_0". the screen drives the other views itself.
 */
public class FragmentFinancialBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 10 hold the text views and slot 11 holds the chart. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView tvYearMonth;
    public final android.widget.TextView tvMonth;
    public final android.widget.TextView tvIncome;
    public final android.widget.TextView tvReceivable;
    public final android.widget.TextView tvRate;
    public final android.widget.TextView tvNoContractRate;
    public final android.widget.TextView tvPublishCount;
    public final android.widget.TextView tvContractYesCount;
    public final android.widget.TextView tvContractNoCount;
    public final android.widget.TextView tvContractInCount;
    /**
     * Line chart view. This binding supplies no entries or styling to it.
     */
    public final com.github.mikephil.charting.charts.LineChart lineChart;
    private com.calnenix.android.zuwojia.ui.house.fragment.FinancialFragment.DataHandler dataHandler;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvYearMonth, 1);
        sViewsWithIds.put(R.id.tvMonth, 2);
        sViewsWithIds.put(R.id.tvIncome, 3);
        sViewsWithIds.put(R.id.tvReceivable, 4);
        sViewsWithIds.put(R.id.tvRate, 5);
        sViewsWithIds.put(R.id.tvNoContractRate, 6);
        sViewsWithIds.put(R.id.tvPublishCount, 7);
        sViewsWithIds.put(R.id.tvContractYesCount, 8);
        sViewsWithIds.put(R.id.tvContractNoCount, 9);
        sViewsWithIds.put(R.id.tvContractInCount, 10);
        sViewsWithIds.put(R.id.lineChart, 11);
    }

    public FragmentFinancialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 12 slots: the root plus the eleven ids above. The casts below depend on that exact
        // order.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag, so bind on this same root afterwards fails its check and throws.
        this.rootLayout.setTag(null);
        this.tvYearMonth = (android.widget.TextView) bindings[1];
        this.tvMonth = (android.widget.TextView) bindings[2];
        this.tvIncome = (android.widget.TextView) bindings[3];
        this.tvReceivable = (android.widget.TextView) bindings[4];
        this.tvRate = (android.widget.TextView) bindings[5];
        this.tvNoContractRate = (android.widget.TextView) bindings[6];
        this.tvPublishCount = (android.widget.TextView) bindings[7];
        this.tvContractYesCount = (android.widget.TextView) bindings[8];
        this.tvContractNoCount = (android.widget.TextView) bindings[9];
        this.tvContractInCount = (android.widget.TextView) bindings[10];
        this.lineChart = (com.github.mikephil.charting.charts.LineChart) bindings[11];
        setRootTag(root);
        // Schedules the first rebind, which here only resets the dirty flags.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after the constructor or setDataHandler until the pending rebind has cleared
            // the flags.
            return mDirtyFlags != 0;
        }
    }

    public void setDataHandler(com.calnenix.android.zuwojia.ui.house.fragment.FinancialFragment.DataHandler dataHandler) {
        // Storing the handler changes no view. It only marks the binding dirty and schedules a
        // rebind.
        this.dataHandler = dataHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.house.fragment.FinancialFragment.DataHandler getDataHandler() {
        return dataHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole rebind. Afterwards hasPendingBindings returns false
            // until the next setter or invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static FragmentFinancialBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this exact layout string, including null, throws with the tag in the
        // message.
        if (!"layout/fragment_financial_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFinancialBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted. The handler can only be set through setDataHandler.
        return false;
    }
}
