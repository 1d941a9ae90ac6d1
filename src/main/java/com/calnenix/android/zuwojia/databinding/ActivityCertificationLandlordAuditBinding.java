/*
 * Connects the certification-under-review layout to its data holder, which it only stores. The
 * constructor maps the root and the audit text, then marks a rebind. setData sets bit 0x1 and
 * requests another pass. executeBindings clears the bits and returns without writing any view, so
 * the text comes from the layout or from code that uses the public tvAudit field.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.personal.CertificationLandlordAuditActivity;

/**
 * Binding for "layout/activity_certification_landlord_audit_0". The "under review" notice; nothing is bound.
 */
public class ActivityCertificationLandlordAuditBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; slots 1 to 1 must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvAudit, 1);
    }
    public final android.widget.TextView tvAudit;
    private final android.widget.LinearLayout rootView;
    private CertificationLandlordAuditActivity.DataHandler data;
    /** All bits set at start, so hasPendingBindings() is true until executeBindings() clears them. */
    private long dirtyFlags = -1;

    public ActivityCertificationLandlordAuditBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local observable slots: nothing here is watched for changes.
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and tvAudit at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.tvAudit = (android.widget.TextView) bindings[1];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityCertificationLandlordAuditBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check guards against binding a view inflated from another layout; a mismatch
        // throws.
        if ("layout/activity_certification_landlord_audit_0".equals(view.getTag())) {
            return new ActivityCertificationLandlordAuditBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Storing the holder and scheduling a pass are the only effects.
     */
    public void setData(CertificationLandlordAuditActivity.DataHandler Data) {
        this.data = Data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public CertificationLandlordAuditActivity.DataHandler getData() {
        return data;
    }

    /** A change of an observed value marks the pass dirty; the views are set again from it. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no rebind is requested from this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Whether or not bits were set, the pass ends here without writing a view.
        if (dirtyFlags == 0) {
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x1, so hasPendingBindings stays true until the scheduled pass clears
            // it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled; callers must use setData.
        return false;
    }
}
