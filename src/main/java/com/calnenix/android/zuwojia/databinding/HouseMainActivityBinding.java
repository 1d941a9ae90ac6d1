/*
 * Binds the house main screen's root layout, three tab labels, tab bar and pager to fields, and
 * installs click listeners on the tab labels from a presenter. setPresenter sets a dirty bit and
 * asks for a rebind, and the library later calls executeBindings, which reads and clears the bits
 * under the object lock. The three nested listener classes forward clicks to the presenter. They
 * are created on the first pass that has a non-null presenter and reused afterwards. Layout views
 * are mapped once in the constructor, which then invalidates everything so the first pass always
 * runs.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;

public class HouseMainActivityBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids of views that have no binding expressions, mapped to their slots in the array
     * mapBindings fills; the root and three tab texts take slots 0 to 3, so these start at 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llTab, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
    }
    // views
    public final android.widget.LinearLayout llTab;
    public final android.widget.RelativeLayout rootLayout;
    public final com.calnenix.android.zuwojia.view.FixedViewPager viewPager;
    // variables
    private HouseMainActivity.DataHandler dataHandler;
    /**
     * Target of all three click listeners; a null presenter leaves the tab texts with no click
     * listener.
     */
    private HouseMainActivity.HouseMainClickHandler presenter;
    public final android.widget.TextView firstTabText;
    public final android.widget.TextView thirdTabText;
    public final android.widget.TextView secondTabText;
    // listeners
    private HouseMainFirstClickListener firstClickListener;
    private HouseMainSecondClickListener secondClickListener;
    private HouseMainThirdClickListener thirdClickListener;
    /**
     * Bit 0x1 marks a data handler change, 0x2 a new presenter and 0x4 a full invalidation; the
     * starting value -1 has every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;
    public HouseMainActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observed local field slots; only slot 0, the data
        // handler, is routed through onFieldChange.
        super(bindingComponent, root, 1);
        // Six slots: 0 to 3 for the tagged root and tab texts, 4 and 5 for the id-only views
        // listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llTab = (android.widget.LinearLayout) bindings[4];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.firstTabText = (android.widget.TextView) bindings[1];
        this.firstTabText.setTag(null);
        this.thirdTabText = (android.widget.TextView) bindings[3];
        this.thirdTabText.setTag(null);
        this.secondTabText = (android.widget.TextView) bindings[2];
        this.secondTabText.setTag(null);
        this.viewPager = (com.calnenix.android.zuwojia.view.FixedViewPager) bindings[5];
        // Stores this binding on the root view so the data binding library can look it up from
        // that view later.
        setRootTag(root);
        // Sets the full-invalidation bit and schedules the first executeBindings pass.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataHandler((HouseMainActivity.DataHandler) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole observed object changed; it sets bit 0x1 and returns true, and
     * any other id is ignored with false.
     */
    private boolean onChangeDataHandler(HouseMainActivity.DataHandler dataHandler, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    public void setDataHandler(HouseMainActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }
    /**
     * Sets bit 0x2 and announces variable id 2 before scheduling a rebind, so the next
     * executeBindings pass refreshes the listeners.
     */
    public void setPresenter(HouseMainActivity.HouseMainClickHandler presenter) {
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean presenterNotNull = false;
        HouseMainActivity.HouseMainClickHandler presenter = this.presenter;
        HouseMainFirstClickListener firstClickListenerPresenterAndroidViewDebugLayoutOptical = null;
        HouseMainSecondClickListener secondClickListenerPresenterAndroidViewDebugLayoutOptical = null;
        HouseMainThirdClickListener thirdClickListenerPresenterAndroidViewDebugLayoutOptical = null;

        // Mask 0x6 is the presenter bit plus the invalidation bit; for example the constructor's
        // 0x4 gives 0x4 & 0x6 = 0x4, so listeners are built, while a data handler change alone
        // (0x1) gives 0 and skips this block.
        if ((dirtyFlags & 0x6L) != 0) {
            presenterNotNull = (presenter) != (null);
            if (presenterNotNull) {
                // Each listener is created once and then only repointed by setPresenter, so
                // repeated passes do not allocate new listener objects.
                if (firstClickListener == null) {
                    firstClickListener = new HouseMainFirstClickListener();
                }
                firstClickListenerPresenterAndroidViewDebugLayoutOptical = firstClickListener.setPresenter(presenter);
                if (secondClickListener == null) {
                    secondClickListener = new HouseMainSecondClickListener();
                }
                secondClickListenerPresenterAndroidViewDebugLayoutOptical = secondClickListener.setPresenter(presenter);
                if (thirdClickListener == null) {
                    thirdClickListener = new HouseMainThirdClickListener();
                }
                thirdClickListenerPresenterAndroidViewDebugLayoutOptical = thirdClickListener.setPresenter(presenter);
            }
        }
        // If the presenter is null, all three locals are still null here, so each tab text has its
        // click listener removed rather than kept pointing at an old presenter.
        if ((dirtyFlags & 0x6L) != 0) {
            this.firstTabText.setOnClickListener(thirdClickListenerPresenterAndroidViewDebugLayoutOptical);
            this.thirdTabText.setOnClickListener(secondClickListenerPresenterAndroidViewDebugLayoutOptical);
            this.secondTabText.setOnClickListener(firstClickListenerPresenterAndroidViewDebugLayoutOptical);
        }
    }
    // Listener Stub Implementations
    public static class HouseMainFirstClickListener implements android.view.View.OnClickListener{
        private HouseMainActivity.HouseMainClickHandler presenter;
        public HouseMainFirstClickListener setPresenter(HouseMainActivity.HouseMainClickHandler presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            presenter.onClickMyHouse(arg0);
        }
    }
    /**
     * Forwards a click to onClickSigned, with the same null-returning setPresenter contract as the
     * first listener.
     */
    public static class HouseMainSecondClickListener implements android.view.View.OnClickListener{
        private HouseMainActivity.HouseMainClickHandler presenter;
        public HouseMainSecondClickListener setPresenter(HouseMainActivity.HouseMainClickHandler presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            presenter.onClickSigned(arg0);
        }
    }
    /**
     * Forwards a click to onClickHouseList, with the same null-returning setPresenter contract as
     * the first listener.
     */
    public static class HouseMainThirdClickListener implements android.view.View.OnClickListener{
        private HouseMainActivity.HouseMainClickHandler presenter;
        public HouseMainThirdClickListener setPresenter(HouseMainActivity.HouseMainClickHandler presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            presenter.onClickHouseList(arg0);
        }
    }
    /**
     * Accepts only a root view carrying this layout's binding tag; any other tag, including a
     * missing one, throws before a binding is built.
     */
    public static HouseMainActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_house_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HouseMainActivityBinding(bindingComponent, view);
    }
    /**
     * Replaces the flags with only the invalidation bit, which falls inside mask 0x6, so the next
     * pass rebuilds the listeners.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                setPresenter((HouseMainActivity.HouseMainClickHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
