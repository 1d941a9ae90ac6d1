/*
 * Ties the house-list layout to its view fields and routes taps on three filter-tab containers and
 * the overlay to a TabClickHandler. The constructor maps the inflated tree once into an array,
 * casts each slot to a field, attaches the included empty-layout binding and marks everything
 * dirty. setPresenter and invalidateAll raise bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits under the lock, points four cached
 * listener objects at the current presenter and then runs the included binding. hasPendingBindings
 * and invalidateAll act on this binding and the included one together.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvelio.pulllistview.PullListView;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.house.fragment.HouseListFragment;
import com.calnenix.android.zuwojia.view.FixedViewPager;

public class HouseListFragmentBinding extends ViewDataBinding {
    /**
     * Sized to the 14 slots of the bindings array that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    private static final SparseIntArray sViewsWithIds;
    public final TextView districtButton;
    public final TextView rentButton;
    public final TextView typeButton;
    public final FrameLayout fragmentContainer;
    public final LinearLayout topLayout;
    private final RelativeLayout mboundView0;
    private final RelativeLayout mboundView1;
    private final RelativeLayout mboundView10;
    private final RelativeLayout mboundView2;
    public final View overlayView;
    public final PullListView listView;
    public final FixedViewPager viewPager;
    public final EmptyLayoutBinding emptyLayout;
    private HouseListFragment.TabClickHandler mPresenter;
    private HouseListFragment.DataHandler mDataHandler;
    private HouseListFragmentBinding.ClickListenerC mListenerC;
    private HouseListFragmentBinding.ClickListenerB mListenerB;
    private HouseListFragmentBinding.ClickListenerD mListenerD;
    private HouseListFragmentBinding.ClickListenerA mListenerA;
    public final View dividerView;
    // dirty bits: 1 = empty layout, 2 = data handler, 4 = presenter, 8 = full refresh
    private long mDirtyFlags = -1L;

    static {
        // Declares that the view in slot 4, the fragment container, holds one include of
        // layout_empty, whose binding mapBindings stores in slot 6.
        sIncludes.setIncludes(4, new String[]{"layout_empty"}, new int[]{6}, new int[]{R.layout.layout_empty});
        // Maps view ids that have no binding tag to their array slots, 7 through 13, so
        // mapBindings can place those views by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTop, 7);
        sViewsWithIds.put(R.id.btnDistrict, 8);
        sViewsWithIds.put(R.id.btnRent, 9);
        sViewsWithIds.put(R.id.btnType, 10);
        sViewsWithIds.put(R.id.viewLine, 11);
        sViewsWithIds.put(R.id.listView, 12);
        sViewsWithIds.put(R.id.mFixedViewPager, 13);
    }

    public HouseListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the count of local field ids this binding can observe; onFieldChange handles
        // ids 0 and 1.
        super(bindingComponent, root, 2);
        // Walks the tree once and returns one entry per slot: tagged views at 0 to 5, the included
        // binding at 6 and the id-only views at 7 to 13.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.districtButton = (TextView) bindings[8];
        this.rentButton = (TextView) bindings[9];
        this.typeButton = (TextView) bindings[10];
        this.fragmentContainer = (FrameLayout) bindings[4];
        // Clearing the binding tag once the view has been mapped leaves the view's tag free for
        // other code.
        this.fragmentContainer.setTag(null);
        this.topLayout = (LinearLayout) bindings[7];
        this.listView = (PullListView) bindings[12];
        this.viewPager = (FixedViewPager) bindings[13];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (RelativeLayout) bindings[2];
        this.mboundView10.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[3];
        this.mboundView2.setTag(null);
        this.overlayView = (View) bindings[5];
        this.overlayView.setTag(null);
        this.emptyLayout = (EmptyLayoutBinding) bindings[6];
        // Registers this binding as the container of the included one, so a rebind the included
        // binding requests is forwarded here.
        setContainedBinding(this.emptyLayout);
        this.dividerView = (View) bindings[11];
        setRootTag(root);
        // Replaces the initial -1 with bit 8 alone, so the first pass runs the listener branch;
        // with no presenter set yet it installs null listeners.
        invalidateAll();
    }

    public static HouseListFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, null included, throws
        // with the tag it found in the message.
        if (!"layout/fragment_house_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HouseListFragmentBinding(bindingComponent, view);
    }

    /**
     * Stores the handler for getDataHandler only; it sets no dirty bit and requests no rebind.
     */
    public void setDataHandler(HouseListFragment.DataHandler DataHandler) {
        this.mDataHandler = DataHandler;
    }

    /**
     * Marks bit 4 so the next executeBindings() rewires all four listeners. Passing null clears all four.
     */
    public void setPresenter(HouseListFragment.TabClickHandler Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        // Uses variable id 2, the same id that setVariable routes to this setter.
        notifyPropertyChanged(2);
        // Schedules executeBindings; several setter calls before it runs fold into one pass, which
        // is why the bits are ORed rather than assigned.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included empty layout and 1 is the data handler; any other id
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeEmptyLayout((EmptyLayoutBinding) object, fieldId);
            case 1:
                return onChangeDataHandler((HouseListFragment.DataHandler) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEmptyLayout(EmptyLayoutBinding EmptyLayout, int fieldId) {
        // Only field id 0 of the included binding counts as a change; returning true makes the
        // framework request a rebind.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Same rule for the data handler: field 0 sets bit 2, and any other field is ignored.
     */
    private boolean onChangeDataHandler(HouseListFragment.DataHandler DataHandler, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Snapshot and reset happen under one lock, so a bit set by another thread during the
            // pass is kept for the next pass rather than lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        HouseListFragment.TabClickHandler presenter = this.mPresenter;
        HouseListFragmentBinding.ClickListenerC Presenters = null;
        HouseListFragmentBinding.ClickListenerB Presenters1 = null;
        HouseListFragmentBinding.ClickListenerD Presenters2 = null;
        HouseListFragmentBinding.ClickListenerA Presenters3 = null;
        // Mask 12 covers bit 4 (presenter) and bit 8 (full refresh). Example: flags 2 from the
        // data handler give 2 & 12 = 0, so the listeners are left as they are.
        if ((dirtyFlags & 12) != 0 && presenter != null) {
            // Each listener object is created on first use and cached; later passes only repoint
            // it at the new presenter.
            if (this.mListenerC == null) {
                Presenters = new HouseListFragmentBinding.ClickListenerC();
                this.mListenerC = Presenters;
            } else {
                Presenters = this.mListenerC;
            }
            // With a non-null presenter, withPresenter returns the same object, so the local and
            // the cached field stay the same instance.
            Presenters = Presenters.withPresenter(presenter);
            if (this.mListenerB == null) {
                Presenters1 = new HouseListFragmentBinding.ClickListenerB();
                this.mListenerB = Presenters1;
            } else {
                Presenters1 = this.mListenerB;
            }
            Presenters1 = Presenters1.withPresenter(presenter);
            if (this.mListenerD == null) {
                Presenters2 = new HouseListFragmentBinding.ClickListenerD();
                this.mListenerD = Presenters2;
            } else {
                Presenters2 = this.mListenerD;
            }
            Presenters2 = Presenters2.withPresenter(presenter);
            if (this.mListenerA == null) {
                Presenters3 = new HouseListFragmentBinding.ClickListenerA();
                this.mListenerA = Presenters3;
            } else {
                Presenters3 = this.mListenerA;
            }
            Presenters3 = Presenters3.withPresenter(presenter);
        }
        // Runs whenever a relevant bit is set, even with a null presenter; the four locals are
        // then still null, and each view's click listener is cleared.
        if ((dirtyFlags & 12) != 0) {
            // Tap routing: slot 1 goes to onAreaClick, slot 2 (mboundView10) to onRentClick, slot
            // 3 (mboundView2) to onCategoryClick and the overlay to onHideFilterClick.
            this.mboundView1.setOnClickListener(Presenters3);
            this.mboundView10.setOnClickListener(Presenters1);
            this.mboundView2.setOnClickListener(Presenters);
            this.overlayView.setOnClickListener(Presenters2);
        }
        // The included binding runs after this one on every pass, whatever bits were set.
        executeBindingsOn(this.emptyLayout);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing folds any pending smaller bits into the full refresh.
            this.mDirtyFlags = 8L;
        }
        // The included binding is invalidated too, because executeBindings only runs whatever work
        // it already has pending.
        this.emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public HouseListFragment.DataHandler getDataHandler() {
        return mDataHandler;
    }

    /**
     * Holds one presenter and forwards each tap to one handler method; withPresenter returns null
     * for a null presenter, so its result can go straight to setOnClickListener.
     */
    public static class ClickListenerA implements View.OnClickListener {
        private HouseListFragment.TabClickHandler presenter;

        public ClickListenerA withPresenter(HouseListFragment.TabClickHandler Presenter) {
            this.presenter = Presenter;
            return Presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onAreaClick(arg0);
        }
    }

    public static class ClickListenerB implements View.OnClickListener {
        private HouseListFragment.TabClickHandler presenter;

        public ClickListenerB withPresenter(HouseListFragment.TabClickHandler Presenter) {
            this.presenter = Presenter;
            return Presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onRentClick(arg0);
        }
    }

    public static class ClickListenerC implements View.OnClickListener {
        private HouseListFragment.TabClickHandler presenter;

        public ClickListenerC withPresenter(HouseListFragment.TabClickHandler Presenter) {
            this.presenter = Presenter;
            return Presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onCategoryClick(arg0);
        }
    }

    public static class ClickListenerD implements View.OnClickListener {
        private HouseListFragment.TabClickHandler presenter;

        public ClickListenerD withPresenter(HouseListFragment.TabClickHandler Presenter) {
            this.presenter = Presenter;
            return Presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            presenter.onHideFilterClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is known: it goes to setPresenter and returns true, while other ids
        // return false so the caller sees the variable was not taken.
        switch (variableId) {
            case 2:
                setPresenter((HouseListFragment.TabClickHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
