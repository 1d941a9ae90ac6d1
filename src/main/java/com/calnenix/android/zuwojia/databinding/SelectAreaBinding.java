/*
 * Binds the area selection layout: two lists, a city list, labels, the area layout, a city text
 * and a divider. It keeps the city text's right-hand arrow and two click listeners in step with
 * its variables. setSelectedTab registers the ObservableInt, so its later set() calls mark bit 0x1
 * through onFieldChange, and setPresenter marks 0x4. executeBindings() copies and clears the bits.
 * It then recomputes the arrow when 0x1 or 0x8 is set, and rewires the layoutArea and divider
 * listeners when 0x4 or 0x8 is set. Both listeners are cached objects that are pointed at the
 * current presenter on each pass.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.ObservableInt;
import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.house.SelectAreaActivity;

/**
 * Binding for "layout/activity_select_area_0". Bits: 0x1 selectedTab, 0x2 handler, 0x4 presenter,
 * 0x8 invalidate-all. 0x10 and 0x20 exist only in the local copy inside executeBindings().
 */
public class SelectAreaBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tvCity (slot 2), layoutArea (slot 1) and divider (slot 3) carry binding expressions, so they
     * are found by tag and are absent from this id map.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvLab1, 5);
        sViewsWithIds.put(R.id.tvLab2, 6);
        sViewsWithIds.put(R.id.lvLeft, 7);
        sViewsWithIds.put(R.id.lvRight, 8);
        sViewsWithIds.put(R.id.layoutCity, 9);
        sViewsWithIds.put(R.id.cityListView, 10);
    }
    // views
    public final android.widget.TextView tvCity;
    public final android.widget.ListView cityListView;
    public final android.widget.LinearLayout layoutCity;
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.LinearLayout layoutArea;
    public final android.widget.ListView lvLeft;
    public final android.widget.ListView lvRight;
    public final android.widget.TextView tvLab1;
    public final android.widget.TextView tvLab2;
    public final android.widget.TextView tvTitle;
    public final android.view.View divider;
    // variables
    private ObservableInt selectedTab;
    private SelectAreaActivity.DataHandler handler;
    private SelectAreaActivity.SelectAreaPresenterHolder presenter;
    // listeners
    private SelectAreaBinding.SelectAreaClickListener areaClickListener;
    private SelectAreaBinding.SelectAreaDropdownClickListener dropdownClickListener;
    // bit flags marking which bindings still have to be executed
    private long mDirtyFlags = -1;
    public SelectAreaBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two local field ids are declared: 0 for selectedTab and 1 for the handler, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Asks for 11 slots: the root, the three tagged views and the seven id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.tvCity = (android.widget.TextView) bindings[2];
        this.tvCity.setTag(null);
        this.cityListView = (android.widget.ListView) bindings[10];
        this.layoutCity = (android.widget.LinearLayout) bindings[9];
        this.layoutArea = (android.widget.LinearLayout) bindings[1];
        this.layoutArea.setTag(null);
        this.lvLeft = (android.widget.ListView) bindings[7];
        this.lvRight = (android.widget.ListView) bindings[8];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLab1 = (android.widget.TextView) bindings[5];
        this.tvLab2 = (android.widget.TextView) bindings[6];
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.divider = (android.view.View) bindings[3];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Registers under local field id 0, the id that onFieldChange routes to
     * onChangeSelectedTab, so changes reported for this value set bit 0x1.
     */
    public void setSelectedTab(ObservableInt SelectedTab) {
        updateRegistration(0, SelectedTab);
        this.selectedTab = SelectedTab;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 matches the setVariable case that calls this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setHandler(SelectAreaActivity.DataHandler Handler) {
        this.handler = Handler;
    }

    public void setPresenter(SelectAreaActivity.SelectAreaPresenterHolder Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Id 8 matches the setVariable case that calls this setter.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ObservableInt registered in setSelectedTab.
                return onChangeSelectedTab((ObservableInt) object, fieldId);
            case 1 :
                return onChangeHandler((SelectAreaActivity.DataHandler) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedTab(ObservableInt SelectedTab, int fieldId) {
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
    /**
     * Sets 0x2, which no mask in executeBindings() tests, so handler changes update no view.
     */
    private boolean onChangeHandler(SelectAreaActivity.DataHandler Handler, int fieldId) {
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
        long dirtyFlags = 0;
        boolean selectedTabInt0Boolean = false;
        int selectedTabGetZero = 0;
        android.graphics.drawable.Drawable tvCityandroidDrawableRightTvCityandroidDrawableBtnArrowupOnTvCityandroidDrawableBtnArrowdownOff = null;
        SelectAreaClickListener presenterPresenterC = null;
        SelectAreaDropdownClickListener presenterPresenterC1 = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableInt selectedTab = this.selectedTab;
        SelectAreaActivity.SelectAreaPresenterHolder presenter = this.presenter;

        // Mask 0x9 combines 0x1 (selectedTab changed) and 0x8 (invalidate-all).
        if ((dirtyFlags & 0x9L) != 0) {

                // When selectedTab is null the value stays 0, so the comparison below is false and
                // the down arrow is chosen.
                if (selectedTab != null) {
                    // read selectedTab.get()
                    selectedTabGetZero = selectedTab.get();
                }

                // read selectedTab.get() == 1
                selectedTabInt0Boolean = (selectedTabGetZero) == (1);
            // Trace: get() == 1 sets 0x20, and any other value, such as 0 or 2, sets 0x10. Both
            // bits go only into the local copy.
            if((dirtyFlags & 0x9L) != 0) {
                if(selectedTabInt0Boolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // Mask 0xc combines 0x4 (presenter changed) and 0x8 (invalidate-all).
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null presenter both locals stay null, so the setOnClickListener calls
                // below remove the listeners from both views.
                if (presenter != null) {
                    // read presenter::onCloseClick
                    presenterPresenterC = ((areaClickListener == null) ? (areaClickListener = new SelectAreaClickListener()) : areaClickListener).withPresenter(presenter);
                    // read presenter::onAreaClick
                    presenterPresenterC1 = ((dropdownClickListener == null) ? (dropdownClickListener = new SelectAreaDropdownClickListener()) : dropdownClickListener).withPresenter(presenter);
                }
        }

        // Example: selectedTab.get() == 1 gives btn_arrowup_on, while 0, any other value or a null
        // selectedTab gives btn_arrowdown_off. The drawable is loaded through tvCity.
        if ((dirtyFlags & 0x9L) != 0) {

                // read selectedTab.get() == 1 ? @drawable/btn_arrowup_on : @drawable/btn_arrowdown_off
                tvCityandroidDrawableRightTvCityandroidDrawableBtnArrowupOnTvCityandroidDrawableBtnArrowdownOff = selectedTabInt0Boolean ? getDrawableFromResource(tvCity, R.drawable.btn_arrowup_on) : getDrawableFromResource(tvCity, R.drawable.btn_arrowdown_off);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Runs only when 0x9 is hit, so a pass that only changes the presenter leaves the
            // current arrow in place.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tvCity, tvCityandroidDrawableRightTvCityandroidDrawableBtnArrowupOnTvCityandroidDrawableBtnArrowdownOff);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The dropdown listener on layoutArea calls onAreaClick, and the other listener on
            // divider calls onCloseClick.
            this.layoutArea.setOnClickListener(presenterPresenterC1);
            this.divider.setOnClickListener(presenterPresenterC);
        }
    }
    public static SelectAreaBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's name. Any other tag, null included,
        // throws.
        if (!"layout/activity_select_area_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectAreaBinding(bindingComponent, view);
    }
    public static class SelectAreaDropdownClickListener implements android.view.View.OnClickListener{
        private SelectAreaActivity.SelectAreaPresenterHolder presenter;
        public SelectAreaDropdownClickListener withPresenter(SelectAreaActivity.SelectAreaPresenterHolder presenter) {
            this.presenter = presenter;
            // Returns null for a null presenter, so no listener is attached.
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onAreaClick(arg0);
        }
    }
    public static class SelectAreaClickListener implements android.view.View.OnClickListener{
        private SelectAreaActivity.SelectAreaPresenterHolder presenter;
        public SelectAreaClickListener withPresenter(SelectAreaActivity.SelectAreaPresenterHolder presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onCloseClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only ids 1 (selectedTab) and 8 (presenter) are accepted. Any other id returns false.
        switch (variableId) {
            case 1:
                setSelectedTab((ObservableInt) variable);
                return true;
            case 8:
                setPresenter((SelectAreaActivity.SelectAreaPresenterHolder) variable);
                return true;
            default:
                return false;
        }
    }
}
