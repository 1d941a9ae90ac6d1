/*
 * Binds the credit authorization form and wires its submit button and terms text to the presenter
 * through reusable click-listener objects. setPresenter sets bit 0x2, announces the change, and
 * requests a rebind. executeBindings then creates or reuses one SubmitClickListener and one
 * TermsClickListener, points them at the presenter, and sets them on the views. A null presenter
 * leaves both listeners null, so the views' click listeners are cleared. Data-handler field
 * changes set bit 0x1, which falls outside the 0x6 mask and so leaves the listeners as they are.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.personal.CreditSesameActivity;

public class ActivityCreditSesameBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    public final Button btnSubmit;
    public final CheckBox cbRegistrationTerms;
    public final TextView etCardId;
    public final TextView etName;
    
    private final LinearLayout rootLayout;
    
    private final TextView tvTerms;
    
    private long mDirtyFlags = -1L;
    private CreditSesameActivity.DataHandler dataHandler;
    /**
     * Cached across passes, so changing the presenter updates this one object rather than
     * allocating a new listener.
     */
    private SubmitClickListener submitListener;
    
    private CreditSesameActivity.CreditSesameClickHandler presenter;
    private TermsClickListener termsListener;

    public ActivityCreditSesameBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field, the data handler, handled in onFieldChange as case 0.
        super(bindingComponent, root, 1);
        // 6 slots: root 0, submit button 1, terms text 2, name 3, card id 4, checkbox 5. Only
        // slots 3 to 5 are found through the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnSubmit = (Button) bindings[1];
        this.btnSubmit.setTag(null);
        this.cbRegistrationTerms = (CheckBox) bindings[5];
        this.etCardId = (TextView) bindings[4];
        this.etName = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTerms = (TextView) bindings[2];
        this.tvTerms.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etName, 3);
        sViewsWithIds.put(R.id.etCardId, 4);
        sViewsWithIds.put(R.id.cbRegistrationTerms, 5);
    }

    public void invalidateAll() {
        synchronized(this) {
                // Full rebind uses bit 0x4. Bit 0x2 is the presenter and bit 0x1 is the data
                // handler.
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
     * Stores the handler with no registration or dirty bit, so this call alone does not cause a
     * rebind.
     */
    public void setDataHandler(CreditSesameActivity.DataHandler DataHandler) {
        this.dataHandler = DataHandler;
    }

    public void setPresenter(CreditSesameActivity.CreditSesameClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        // 2 is the same variable id that setVariable maps to the presenter.
        notifyPropertyChanged(2);
        // Schedules executeBindings so the new presenter reaches the listeners.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataHandler((CreditSesameActivity.DataHandler) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataHandler(CreditSesameActivity.DataHandler DataHandler, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only the dirty bit is recorded. Because 0x1 & 0x6 is 0, this change sets
                        // no listener during the next pass.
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
            SubmitClickListener submitClick = null;
            TermsClickListener termsClick = null;
        // Reads the field into a local so the whole pass works with one value.
        CreditSesameActivity.CreditSesameClickHandler presenter = this.presenter;
        // 0x6: presenter changed or a full rebind was requested
        if ((dirtyFlags & 0x6L) != 0) {
            if (presenter != null) {
                {
                    // The listener is created only on the first pass that has a presenter, and
                    // later passes reuse it.
                    if (submitListener == null) {
                        submitClick = new SubmitClickListener();
                        submitListener = submitClick;
                    } else {
                        submitClick = submitListener;
                    }
                    // Becomes null when the presenter is null, although with the guard above that
                    // case is not reached here.
                    submitClick = submitClick.setPresenter(presenter);
                }
                {
                    if (termsListener == null) {
                        termsClick = new TermsClickListener();
                        termsListener = termsClick;
                    } else {
                        termsClick = termsListener;
                    }
                    termsClick = termsClick.setPresenter(presenter);
                }
            }
        }
        // Runs whenever the mask matches, even if the presenter is null. Then both locals stay
        // null and the views' listeners are cleared. For example, setPresenter(null) sets 0x2, and
        // this block sets null on both views.
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnSubmit.setOnClickListener(submitClick);
            this.tvTerms.setOnClickListener(termsClick);
        }
    }
    public static ActivityCreditSesameBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_credit_sesame_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreditSesameBinding(bindingComponent, view);
    }
    /**
     * Forwards submit-button clicks to the stored presenter. setPresenter returns the listener
     * itself, or null when given null, so the caller can pass the result straight to
     * setOnClickListener.
     */
    public static class SubmitClickListener implements View.OnClickListener{
        private CreditSesameActivity.CreditSesameClickHandler presenter;
        public SubmitClickListener setPresenter(CreditSesameActivity.CreditSesameClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onSubmitClick(arg0);
        }
    }
    /**
     * Same pattern as the submit listener, but clicks on the terms text go to onGuideClick.
     */
    public static class TermsClickListener implements View.OnClickListener{
        private CreditSesameActivity.CreditSesameClickHandler presenter;
        public TermsClickListener setPresenter(CreditSesameActivity.CreditSesameClickHandler presenter) {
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
            // Id 2 is the presenter. Any other id returns false so other bindings can claim it.
            case 2:
                setPresenter((CreditSesameActivity.CreditSesameClickHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
