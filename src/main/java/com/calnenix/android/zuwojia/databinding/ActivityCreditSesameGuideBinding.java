/*
 * Binds the credit guide screen: an action button over a FixedViewPager inside a root FrameLayout.
 * The presenter reaches the button through a cached GuideClickListener. setPresenter sets bit 0x1
 * and schedules a pass. executeBindings then builds or reuses the listener when bit 0x1 or the
 * full-rebind bit 0x2 is set, and sets it on the button. When the presenter is null, the button's
 * click listener is set to null. No fields are observed, so the presenter and invalidateAll are
 * the only things that mark this binding dirty.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.personal.CreditSesameGuideActivity;
import com.calnenix.android.zuwojia.view.FixedViewPager;

public class ActivityCreditSesameGuideBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    public final Button btnAction;
    public final FixedViewPager fixedViewPager;
    
    private final FrameLayout rootLayout;
    
    private long mDirtyFlags = -1L;
    /**
     * Created once and kept for later passes; only its presenter reference is replaced.
     */
    private GuideClickListener clickListener;
    private CreditSesameGuideActivity.BackClickHandler presenter;

    public ActivityCreditSesameGuideBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means there are no observable local fields, matching the onFieldChange that always
        // returns false.
        super(bindingComponent, root, 0);
        // 3 slots: root 0, button 1, pager 2. The pager alone is located by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnAction = (Button) bindings[1];
        this.btnAction.setTag(null);
        this.fixedViewPager = (FixedViewPager) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mFixedViewPager, 2);
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind; it falls inside the 0x3 mask, so a first pass also sets
                // up the button.
                mDirtyFlags = 0x2L;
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

    public void setPresenter(CreditSesameGuideActivity.BackClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
                // ORs in the bit so that a full rebind already pending is kept. Both bits together
                // give 0x3.
                mDirtyFlags |= 0x1L;
        }
        // Announces property 2, the id that setVariable routes to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            CreditSesameGuideActivity.BackClickHandler presenter = this.presenter;
            // Stays null unless a presenter is present, which decides whether the button gets a
            // listener.
            GuideClickListener clickClick = null;
        // 0x3: presenter changed or a full rebind was requested
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, with flags 0x1 and a non-null presenter, the first pass creates the
            // listener and later passes reuse it.
            if (presenter != null) {
                {
                    if (clickListener == null) {
                        clickClick = new GuideClickListener();
                        clickListener = clickClick;
                    } else {
                        clickClick = clickListener;
                    }
                    // Returns the same listener for a non-null presenter, so clickClick is not
                    // null here.
                    clickClick = clickClick.setPresenter(presenter);
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null clickClick clears the button's click listener.
            this.btnAction.setOnClickListener(clickClick);
        }
    }
    public static ActivityCreditSesameGuideBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_credit_sesame_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreditSesameGuideBinding(bindingComponent, view);
    }
    /**
     * Forwards button clicks to the presenter's onBackClick. setPresenter returns null for a null
     * presenter so callers can set that result directly on the view.
     */
    public static class GuideClickListener implements View.OnClickListener{
        private CreditSesameGuideActivity.BackClickHandler presenter;
        public GuideClickListener setPresenter(CreditSesameGuideActivity.BackClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onBackClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 2 is the presenter. Any other id returns false.
            case 2:
                setPresenter((CreditSesameGuideActivity.BackClickHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
