package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/fragment_landlord_house_list_main_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class FragmentLandlordHouseListMainBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView tvUnsigned;
    public final android.widget.TextView tvSigned;
    public final android.widget.TextView tvWaitSign;
    public final com.calnenix.android.zuwojia.view.TabIndicator tabIndicator;
    public final com.calnenix.android.zuwojia.view.FixedViewPager viewPager;
    private com.calnenix.android.zuwojia.ui.house.fragment.LandlordHouseMainFragment.TabClickHandler tabClickHandler;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvUnsigned, 1);
        sViewsWithIds.put(R.id.tvSigned, 2);
        sViewsWithIds.put(R.id.tvWaitSign, 3);
        sViewsWithIds.put(R.id.tabIndicator, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
    }

    public FragmentLandlordHouseListMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvUnsigned = (android.widget.TextView) bindings[1];
        this.tvSigned = (android.widget.TextView) bindings[2];
        this.tvWaitSign = (android.widget.TextView) bindings[3];
        this.tabIndicator = (com.calnenix.android.zuwojia.view.TabIndicator) bindings[4];
        this.viewPager = (com.calnenix.android.zuwojia.view.FixedViewPager) bindings[5];
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    public void setTabClickHandler(com.calnenix.android.zuwojia.ui.house.fragment.LandlordHouseMainFragment.TabClickHandler tabClickHandler) {
        this.tabClickHandler = tabClickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.house.fragment.LandlordHouseMainFragment.TabClickHandler getTabClickHandler() {
        return tabClickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final com.calnenix.android.zuwojia.ui.house.fragment.LandlordHouseMainFragment.TabClickHandler tabClickHandler = this.tabClickHandler;
        if (tabClickHandler != null) {
            tvUnsigned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabClickHandler.onMyUnsignedClick(v);
                }
            });
            tvSigned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabClickHandler.onMySignedClick(v);
                }
            });
            tvWaitSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabClickHandler.onWaitSignClick(v);
                }
            });
        }
    }

    public static FragmentLandlordHouseListMainBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_landlord_house_list_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLandlordHouseListMainBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
