/*
 * Binds the credit score screen, exposing an image and a rating text inside a clickable layout,
 * and forwards that layout's clicks to a presenter. setPresenter sets bit 0x2 and schedules a
 * pass. executeBindings then reuses or creates one click listener and sets it on the layout held
 * in slot 1 whenever bit 0x2 or the full-rebind bit 0x4 is pending. Data-handler field changes
 * only set bit 0x1, which this pass does not act on. bind checks the layout tag before building
 * the binding.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.personal.CreditSesameMainActivity;

public class ActivityCreditSesameMainBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivCreditImg;
    public final LinearLayout llContainer;
    
    private final RelativeLayout rootLayout;
    public final TextView tvRating;
    private long mDirtyFlags = -1L;
    private CreditSesameMainActivity.DataHandler dataHandler;
    /**
     * Cached so that repeated passes update one listener object instead of allocating new ones.
     */
    private CreditSesameMainClickListener clickListener;
    
    private CreditSesameMainActivity.GuideClickHandler presenter;

    public ActivityCreditSesameMainBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field, the data handler, routed through onFieldChange case 0.
        super(bindingComponent, root, 1);
        // 4 slots. The field named llContainer takes slot 0 (the root) and rootLayout takes slot
        // 1, so the click target is the nested layout, not the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivCreditImg = (ImageView) bindings[2];
        this.llContainer = (LinearLayout) bindings[0];
        this.llContainer.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.tvRating = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // The image and the rating are found by id, in slots 2 and 3.
        sViewsWithIds.put(R.id.ivCreditImg, 2);
        sViewsWithIds.put(R.id.tvRating, 3);
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, and it is included in the 0x6 mask that
                // executeBindings checks.
                mDirtyFlags = 0x4L;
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

    /**
     * Stores the handler only. It registers no observer and requests no rebind.
     */
    public void setDataHandler(CreditSesameMainActivity.DataHandler DataHandler) {
        this.dataHandler = DataHandler;
    }

    public void setPresenter(CreditSesameMainActivity.GuideClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
                // ORs in bit 0x2 so that other pending bits are kept. With 0x4 pending, the flags
                // become 0x6.
                mDirtyFlags |= 0x2L;
        }
        // 2 is the variable id that setVariable maps to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataHandler((CreditSesameMainActivity.DataHandler) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataHandler(CreditSesameMainActivity.DataHandler DataHandler, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Since 0x1 & 0x6 is 0, this bit alone makes a pass that leaves the click
                        // listener unchanged.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            CreditSesameMainActivity.GuideClickHandler presenter = this.presenter;
            // Stays null when the presenter is null, which clears the layout's click listener
            // below.
            CreditSesameMainClickListener clickClick = null;
        // 0x6: presenter changed or a full rebind was requested
        if ((dirtyFlags & 0x6L) != 0) {
            // For example, with flags 0x2 and a non-null presenter, the first pass creates the
            // listener and later passes reuse it.
            if (presenter != null) {
                {
                    if (clickListener == null) {
                        clickClick = new CreditSesameMainClickListener();
                        clickListener = clickClick;
                    } else {
                        clickClick = clickListener;
                    }
                    // Points the cached listener at the current presenter. Because of the guard
                    // above, the result is the same listener.
                    clickClick = clickClick.setPresenter(presenter);
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs for any masked change, including a change to a null presenter. In that case the
            // layout's click listener is set to null.
            this.rootLayout.setOnClickListener(clickClick);
        }
    }
    public static ActivityCreditSesameMainBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_credit_sesame_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreditSesameMainBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks to the presenter's onGuideClick. setPresenter returns null for a null
     * presenter so that result can be set on the view directly.
     */
    public static class CreditSesameMainClickListener implements View.OnClickListener{
        private CreditSesameMainActivity.GuideClickHandler presenter;
        public CreditSesameMainClickListener setPresenter(CreditSesameMainActivity.GuideClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onGuideClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 2 selects the presenter. Any other id returns false.
            case 2:
                setPresenter((CreditSesameMainActivity.GuideClickHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
