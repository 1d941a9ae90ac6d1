/*
 * Binds the my-house screen layout. Three action text views get click listeners that forward to
 * one presenter's collect, found and public tab handlers. The data handler's observable
 * isVisibility flag shows or hides the content row, divider and tab indicator together. The
 * setters store the presenter or data handler, set a dirty bit and request a rebind, and
 * executeBindings consumes the bits and touches only the affected views. Slot 0 observes the
 * isVisibility field and slot 1 the data handler; a change on either reaches onFieldChange and
 * re-marks its bit.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.ObservableBoolean;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.house.fragment.MyHouseMainFragment;
import com.calnenix.android.zuwojia.view.FixedViewPager;
import com.calnenix.android.zuwojia.view.TabIndicator;

public class FragmentMyHouseBinding extends android.databinding.ViewDataBinding{

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the pager is found by id, at index 7. Indexes 0 to 6 are the views whose binding
        // tags the constructor clears.
        sViewsWithIds.put(R.id.fixedViewPager, 7);
    }
    // views
    public final FixedViewPager fixedViewPager;
    private final LinearLayout layoutTop;
    private final LinearLayout layoutContent;
    private final View viewDivider;
    public final TabIndicator tabIndicator;
    public final TextView tvFirstAction;
    public final TextView tvSecondAction;
    public final TextView tvThirdAction;
    // variables
    private MyHouseMainFragment.TabClickHandler mPresenter;
    private MyHouseMainFragment.DataHandler mDataHandler;
    // values
    private long mDirtyFlags = -1L;

    /**
     * Created once and reused; each rebind only swaps the presenter inside them.
     */
    private FirstClickListener mFirstListener;
    private SecondClickListener mSecondListener;
    private ThirdClickListener mThirdListener;
    public FragmentMyHouseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for dataHandler.isVisibility and 1 for the data handler.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.fixedViewPager = (FixedViewPager) bindings[7];
        this.layoutTop = (LinearLayout) bindings[0];
        this.layoutTop.setTag(null);
        this.layoutContent = (LinearLayout) bindings[1];
        this.layoutContent.setTag(null);
        this.viewDivider = (View) bindings[6];
        this.viewDivider.setTag(null);
        this.tabIndicator = (TabIndicator) bindings[5];
        this.tabIndicator.setTag(null);
        this.tvFirstAction = (TextView) bindings[3];
        this.tvFirstAction.setTag(null);
        this.tvSecondAction = (TextView) bindings[4];
        this.tvSecondAction.setTag(null);
        this.tvThirdAction = (TextView) bindings[2];
        this.tvThirdAction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public static FragmentMyHouseBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root view whose tag differs from this layout's tag string, or is null, throws instead
        // of being bound.
        if (!"layout/fragment_my_house_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyHouseBinding(bindingComponent, view);
    }


    /**
     * Only fieldId 0 sets bit 0x1 and asks for a rebind; other ids return false.
     */
    private boolean onChangeVisibility(ObservableBoolean isVisibility, int fieldId) {
        switch (fieldId) {
        
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                    return true;
            default:
            return false;
        }
    }
    private boolean onChangeDataHandler(MyHouseMainFragment.DataHandler dataHandler, int fieldId) {
        switch (fieldId) {
        
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                    return true;
            default:
            return false;
        }
    }
    public void setDataHandler(MyHouseMainFragment.DataHandler DataHandler) {
        // Slot 1 now watches the new handler and drops the old one; a null handler only
        // unregisters.
        updateRegistration(1, DataHandler);
        this.mDataHandler = DataHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 4 is the id that setVariable routes here; setPresenter uses 2.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setPresenter(MyHouseMainFragment.TabClickHandler Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
        	case 0 :
                return onChangeVisibility((ObservableBoolean) obj, fieldId);
        	case 1 :
                return onChangeDataHandler((MyHouseMainFragment.DataHandler) obj, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes made during this pass schedule a
        // new one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.calnenix.android.zuwojia.ui.house.fragment.MyHouseMainFragment.TabClickHandler presenter = mPresenter;
        com.calnenix.android.zuwojia.ui.house.fragment.MyHouseMainFragment.DataHandler dataHandler = mDataHandler;
        int dataHandlerIsVisibleViewVISIBLEViewGONE = 0;
        boolean dataHandlerIsVisibilityGet = false;
        FirstClickListener presenterTabClickHandlerOnClickAndroidViewView = null;
        SecondClickListener presenterTabClickHandlerOnClickAndroidViewView1 = null;
        ThirdClickListener presenterTabClickHandlerOnClickAndroidViewView2 = null;
        android.databinding.ObservableBoolean dataHandlerIsVisibility = null;

        // Passes for a presenter change (0x4) or a full invalidation (0x8). A presenter change
        // alone fails the 0xb test below, so visibility is not recomputed.
        if ((dirtyFlags & 0xcL) != 0) {
            // A null presenter leaves all three listener variables null, which clears the click
            // listeners below.
            if (presenter != null) {
                if (mFirstListener == null) {
                    mFirstListener = new FirstClickListener();
                }
                presenterTabClickHandlerOnClickAndroidViewView = mFirstListener.withPresenter(presenter);
                if (mSecondListener == null) {
                    mSecondListener = new SecondClickListener();
                }
                presenterTabClickHandlerOnClickAndroidViewView1 = mSecondListener.withPresenter(presenter);
                if (mThirdListener == null) {
                    mThirdListener = new ThirdClickListener();
                }
                presenterTabClickHandlerOnClickAndroidViewView2 = mThirdListener.withPresenter(presenter);
            }
        }
        // 0xb covers the isVisibility field, the handler, or a full invalidation. For example,
        // flags of 0x2 after setDataHandler pass here but fail 0xc, so the click listeners stay as
        // they are.
        if ((dirtyFlags & 0xbL) != 0) {



                if (dataHandler != null) {
                    // read dataHandler.isVisibility
                    dataHandlerIsVisibility = dataHandler.isVisibility;
                }
                // Moves slot 0 to the current field, so the new handler's flag is the one
                // observed; null unregisters.
                updateRegistration(0, dataHandlerIsVisibility);


                // A null handler or null field leaves the flag false, which yields GONE.
                if (dataHandlerIsVisibility != null) {
                    // read dataHandler.isVisibility.get()
                    dataHandlerIsVisibilityGet = dataHandlerIsVisibility.get();
                }
            // Records the chosen branch only in the local copy, 0x20 for visible and 0x10 for
            // gone; mDirtyFlags is not touched.
            if((dirtyFlags & 0xbL) != 0) {
                if(dataHandlerIsVisibilityGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read dataHandler.isVisibility ? View.VISIBLE : View.GONE
                dataHandlerIsVisibleViewVISIBLEViewGONE = ((dataHandlerIsVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // All three views receive the same value, so they are shown or hidden together.
        if ((dirtyFlags & 0xbL) != 0) {

            this.layoutContent.setVisibility(dataHandlerIsVisibleViewVISIBLEViewGONE);
            this.viewDivider.setVisibility(dataHandlerIsVisibleViewVISIBLEViewGONE);
            this.tabIndicator.setVisibility(dataHandlerIsVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The first view maps to onCollectTabClick, the second to onFoundTabClick and the
            // third to onPublicTabClick, even though tvThirdAction sits at bindings index 2.
            this.tvFirstAction.setOnClickListener(presenterTabClickHandlerOnClickAndroidViewView);
            this.tvSecondAction.setOnClickListener(presenterTabClickHandlerOnClickAndroidViewView1);
            this.tvThirdAction.setOnClickListener(presenterTabClickHandlerOnClickAndroidViewView2);
        }
    }
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return mDirtyFlags != 0;
		}
	}
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x8 alone, which passes both the 0xb and 0xc tests, so the next pass redoes
            // visibility and listeners.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }
    /**
     * Forwards a click on tvFirstAction to the presenter's onCollectTabClick.
     */
    public static class FirstClickListener implements android.view.View.OnClickListener{
        private MyHouseMainFragment.TabClickHandler presenter;

        public FirstClickListener withPresenter(MyHouseMainFragment.TabClickHandler presenter) {
            this.presenter = presenter;
            // A null presenter yields null, so no listener is installed.
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onCollectTabClick(arg0); 
        }
    }
    /**
     * Forwards a click on tvSecondAction to the presenter's onFoundTabClick.
     */
    public static class SecondClickListener implements android.view.View.OnClickListener{
        private MyHouseMainFragment.TabClickHandler presenter;

        public SecondClickListener withPresenter(MyHouseMainFragment.TabClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onFoundTabClick(arg0); 
        }
    }
    /**
     * Forwards a click on tvThirdAction to the presenter's onPublicTabClick.
     */
    public static class ThirdClickListener implements android.view.View.OnClickListener{
        private MyHouseMainFragment.TabClickHandler presenter;

        public ThirdClickListener withPresenter(MyHouseMainFragment.TabClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onPublicTabClick(arg0); 
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only ids 2 and 4, matching the setters' notifyPropertyChanged ids; anything else
        // returns false.
        switch (variableId) {
            case 2:
                setPresenter((MyHouseMainFragment.TabClickHandler) variable);
                return true;
            case 4:
                setDataHandler((MyHouseMainFragment.DataHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
