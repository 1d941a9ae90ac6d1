/*
 * Binds a three-tab header above a pull-to-refresh list. The selected index in the DataHandler's
 * currentTab colours that tab red with an up arrow, and the other tabs get the subtitle colour
 * with a down arrow. Three small listener classes forward clicks on the tab containers to the
 * TabClickHandler. Changes to currentTab and to the handler set dirty bits in onFieldChange.
 * executeBindings() then takes and clears those bits, moves the id 0 registration to the current
 * field, and updates only the views whose mask matches. invalidateAll() sets the one bit that both
 * masks share, so the first pass writes everything.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvelio.pulllistview.PullListView;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.house.fragment.HouseListFragment;

public class RentHouseListBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Created on first use in executeBindings() and reused on later passes; each rebind only swaps
     * the handler stored inside them.
     */
    private FirstTabClickListener firstTabListener;
    private SecondTabClickListener secondTabListener;
    private ThirdTabClickListener thirdTabListener;

    /**
     * 0x1 is currentTab, 0x2 the DataHandler and 0x8 the full rebind from invalidateAll(). The
     * higher bits that executeBindings() ORs in touch only its local copy.
     */
    private long mDirtyFlags = -1L;
    private HouseListFragment.DataHandler dataHandler;
    private HouseListFragment.TabClickHandler listener;

    public final TextView tabFirstText;
    public final TextView tabSecondText;
    public final TextView tabThirdText;
    private final RelativeLayout firstTabContainer;
    private final RelativeLayout secondTabContainer;
    private final RelativeLayout thirdTabContainer;
    public final LinearLayout layoutTop;
    public final PullListView listView;
    private final RelativeLayout rootLayout;

    public RentHouseListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 matches local ids 0 (currentTab) and 1 (the DataHandler), which onFieldChange
        // handles.
        super(bindingComponent, root, 2);
        // 9 slots: the root at 0, the tab containers and texts at 1–6, and layoutTop and listView
        // at 7 and 8 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.tabFirstText = (TextView) bindings[2];
        this.tabFirstText.setTag(null);
        this.tabSecondText = (TextView) bindings[4];
        this.tabSecondText.setTag(null);
        this.tabThirdText = (TextView) bindings[6];
        this.tabThirdText.setTag(null);
        this.layoutTop = (LinearLayout) bindings[7];
        this.listView = (PullListView) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstTabContainer = (RelativeLayout) bindings[1];
        this.firstTabContainer.setTag(null);
        this.secondTabContainer = (RelativeLayout) bindings[3];
        this.secondTabContainer.setTag(null);
        this.thirdTabContainer = (RelativeLayout) bindings[5];
        this.thirdTabContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static RentHouseListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws before a binding is built.
        if (!"layout/fragment_rent_house_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RentHouseListBinding(bindingComponent, view);
    }

    private boolean onChangeCurrentTab(ObservableField<Integer> parentValue, int fieldId) {
        // Field id 0 is the whole-object change that ObservableField reports from set(). Any other
        // id returns false and leaves the flags alone.
        switch (fieldId) {
            default:
                return false;
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
        }
    }

    private boolean onChangeDataHandler(HouseListFragment.DataHandler dataHandler, int fieldId) {
        switch (fieldId) {
            default:
                return false;
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result makes the base class request a rebind. Local id 0 is the slot that
        // executeBindings() registers for currentTab.
        switch (localFieldId) {
            case 0:
                return onChangeCurrentTab((ObservableField) object, fieldId);
            case 1:
                return onChangeDataHandler((HouseListFragment.DataHandler) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        HouseListFragment.TabClickHandler orderClickHandler = this.listener;
        HouseListFragment.DataHandler dataHandler = this.dataHandler;
        ThirdTabClickListener orderClickHandlerListenerSetListener3;
        SecondTabClickListener orderClickHandlerListenerSetListener2;
        FirstTabClickListener orderClickHandlerListenerSetListener;
        // 0xc is 0x4 plus the full-rebind bit. With a null handler the locals stay null, and they
        // are applied under the same mask, so a full rebind leaves all three containers with no
        // click listener.
        if ((0xcL & j) != 0L && orderClickHandler != null) {
            if (this.thirdTabListener == null) {
                orderClickHandlerListenerSetListener3 = new ThirdTabClickListener();
                this.thirdTabListener = orderClickHandlerListenerSetListener3;
            } else {
                orderClickHandlerListenerSetListener3 = this.thirdTabListener;
            }
            // The handler was checked non-null above, so setListener returns the listener itself.
            orderClickHandlerListenerSetListener3 = orderClickHandlerListenerSetListener3.setListener(orderClickHandler);
            if (this.secondTabListener == null) {
                orderClickHandlerListenerSetListener2 = new SecondTabClickListener();
                this.secondTabListener = orderClickHandlerListenerSetListener2;
            } else {
                orderClickHandlerListenerSetListener2 = this.secondTabListener;
            }
            orderClickHandlerListenerSetListener2 = orderClickHandlerListenerSetListener2.setListener(orderClickHandler);
            if (this.firstTabListener == null) {
                orderClickHandlerListenerSetListener = new FirstTabClickListener();
                this.firstTabListener = orderClickHandlerListenerSetListener;
            } else {
                orderClickHandlerListenerSetListener = this.firstTabListener;
            }
            orderClickHandlerListenerSetListener = orderClickHandlerListenerSetListener.setListener(orderClickHandler);
        } else {
            orderClickHandlerListenerSetListener3 = null;
            orderClickHandlerListenerSetListener2 = null;
            orderClickHandlerListenerSetListener = null;
        }
        Drawable thirdTabDrawable;
        int firstTabColor;
        int secondTabColor;
        Drawable firstTabDrawable;
        Drawable secondTabDrawable;
        int thirdTabColor;
        // 0xb covers currentTab, the handler and a full rebind. Example: currentTab.set(1) reaches
        // onChangeCurrentTab, which sets 0x1; 0xb matches and 0xc does not, so only the tab
        // colours and arrows are redone.
        if ((0xbL & j) != 0L) {
            ObservableField<Integer> currentTab;
            if (dataHandler != null) {
                currentTab = dataHandler.currentTab;
            } else {
                currentTab = null;
            }
            // Moves the id 0 registration to whichever ObservableField the handler holds now. With
            // no handler it passes null.
            updateRegistration(0, currentTab);
            // safeUnbox maps a null Integer to 0, so a missing handler, field or value selects the
            // first tab.
            int intValue = safeUnbox(currentTab != null ? currentTab.get() : null);
            // 0 is the first tab, 1 the second and 2 the third. At most one flag is true; a value
            // such as 5 leaves all three tabs grey with down arrows.
            boolean isThird = intValue == 2;
            boolean isFirst = intValue == 0;
            boolean isSecond = intValue == 1;
            if ((0xbL & j) != 0L) {
                if (isThird) {
                    j = 0x8000L | (0x80L | j);
                } else {
                    j = 0x4000L | (0x40L | j);
                }
            }
            if ((0xbL & j) != 0L) {
                if (isFirst) {
                    j = 0x2000L | (0x200L | j);
                } else {
                    j = 0x1000L | (0x100L | j);
                }
            }
            if ((0xbL & j) != 0L) {
                if (isSecond) {
                    j = 0x800L | (0x20L | j);
                } else {
                    j = 0x400L | (0x10L | j);
                }
            }
            // Each tab reads its colour and arrow from its own TextView's resources.
            thirdTabDrawable = isThird ? getDrawableFromResource(this.tabThirdText, R.drawable.btn_arrowup_on) : getDrawableFromResource(this.tabThirdText, R.drawable.btn_arrowdown_off);
            thirdTabColor = isThird ? getColorFromResource(this.tabThirdText, R.color.red_main) : getColorFromResource(this.tabThirdText, R.color.houst_list_subTitle);
            firstTabColor = isFirst ? getColorFromResource(this.tabFirstText, R.color.red_main) : getColorFromResource(this.tabFirstText, R.color.houst_list_subTitle);
            firstTabDrawable = isFirst ? getDrawableFromResource(this.tabFirstText, R.drawable.btn_arrowup_on) : getDrawableFromResource(this.tabFirstText, R.drawable.btn_arrowdown_off);
            secondTabColor = isSecond ? getColorFromResource(this.tabSecondText, R.color.red_main) : getColorFromResource(this.tabSecondText, R.color.houst_list_subTitle);
            secondTabDrawable = isSecond ? getDrawableFromResource(this.tabSecondText, R.drawable.btn_arrowup_on) : getDrawableFromResource(this.tabSecondText, R.drawable.btn_arrowdown_off);
        } else {
            thirdTabColor = 0;
            firstTabDrawable = null;
            secondTabDrawable = null;
            firstTabColor = 0;
            thirdTabDrawable = null;
            secondTabColor = 0;
        }
        // Applied under the same 0xb mask as the computation, so the placeholder zeros and nulls
        // above never reach a view.
        if ((0xbL & j) != 0L) {
            this.tabFirstText.setTextColor(firstTabColor);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tabFirstText, firstTabDrawable);
            this.tabSecondText.setTextColor(secondTabColor);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tabSecondText, secondTabDrawable);
            this.tabThirdText.setTextColor(thirdTabColor);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tabThirdText, thirdTabDrawable);
        }
        // Clicks on the first container go to area, the second to rent and the third to category,
        // through the listener classes below.
        if ((0xcL & j) != 0L) {
            this.firstTabContainer.setOnClickListener(orderClickHandlerListenerSetListener);
            this.secondTabContainer.setOnClickListener(orderClickHandlerListenerSetListener2);
            this.thirdTabContainer.setOnClickListener(orderClickHandlerListenerSetListener3);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x8, which is in both 0xb and 0xc, so the next pass
            // restyles the tabs and rewires all three click listeners.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    static {
        // layoutTop and listView have ids but no bindings. They only need slots 7 and 8 so the
        // public fields can be filled.
        sViewsWithIds.put(R.id.layoutTop, 7);
        sViewsWithIds.put(R.id.listView, 8);
    }

    /**
     * Forwards a click to the handler's onRentClick. One instance is kept per binding and
     * re-pointed by setListener.
     */
    public static class SecondTabClickListener implements View.OnClickListener {
        private HouseListFragment.TabClickHandler listener;

        /**
         * Returns null for a null handler, so the result can go straight to setOnClickListener and
         * clear the view's listener.
         */
        public SecondTabClickListener setListener(HouseListFragment.TabClickHandler handler) {
            this.listener = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.listener.onRentClick(arg0);
        }
    }

    /**
     * Forwards a click to the handler's onCategoryClick, using the same setListener rule as the
     * other two listeners.
     */
    public static class ThirdTabClickListener implements View.OnClickListener {
        private HouseListFragment.TabClickHandler listener;

        public ThirdTabClickListener setListener(HouseListFragment.TabClickHandler handler) {
            this.listener = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.listener.onCategoryClick(arg0);
        }
    }

    /**
     * Forwards a click to the handler's onAreaClick.
     */
    public static class FirstTabClickListener implements View.OnClickListener {
        private HouseListFragment.TabClickHandler listener;

        public FirstTabClickListener setListener(HouseListFragment.TabClickHandler handler) {
            this.listener = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.listener.onAreaClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id: every call returns false and the value is ignored.
        return false;
    }
}
