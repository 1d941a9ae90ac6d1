/*
 * Binds the contact-help screen, exposing the phone TextView and holding a presenter. The
 * constructor maps the root LinearLayout to slot 0 and the phone view to slot 1, tags the root,
 * and calls invalidateAll, which sets the full-rebind bit and schedules a pass. A change on local
 * field 0 marks bit 0x1 through onChangePresenter. executeBindings only takes and clears the
 * flags, and bind checks the view's layout tag first.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.personal.ContactHelpActivity;

public class ActivityContactHelpBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    
    private final LinearLayout rootLayout;
    public final TextView tvPhone;
    private long mDirtyFlags = -1L;
    /**
     * Holds the value passed to setPresenter. That setter registers no observer for local field 0.
     */
    private ContactHelpActivity.ContactHelpDataHandler presenter;

    public ActivityContactHelpBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable local field, the one onFieldChange handles as case 0.
        super(bindingComponent, root, 1);
        // Two slots are allocated, matching the root and the phone view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPhone = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the phone view is looked up by id, and it goes to slot 1.
        sViewsWithIds.put(R.id.tvPhone, 1);
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; bit 0x1 is reserved for presenter field changes.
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

    /**
     * Only assigns the field. No flag is set and no rebind is requested.
     */
    public void setPresenter(ContactHelpActivity.ContactHelpDataHandler Presenter) {
        this.presenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePresenter((ContactHelpActivity.ContactHelpDataHandler) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a whole-object change, marks the binding dirty. Any other property id
     * returns false and schedules nothing.
     */
    private boolean onChangePresenter(ContactHelpActivity.ContactHelpDataHandler Presenter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // ORs in the bit so that a pending full rebind (0x2) is kept. With both
                        // bits pending, the flag value is 0x3.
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
            // Takes and clears the flags atomically, so hasPendingBindings becomes false once this
            // pass starts.
            mDirtyFlags = 0;
        }
    }
    public static ActivityContactHelpBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view tagged for any other layout makes this throw.
        if (!"layout/activity_contact_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityContactHelpBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This binding accepts no variables through the generic path.
        return false;
    }
}
