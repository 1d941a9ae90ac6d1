/*
 * Connects the landlord-certification form to an action handler: the privilege text and the submit
 * button forward their clicks to openPrivilege and submitCertification. The constructor maps the
 * root and both views and marks a rebind. setData and setHandler store their value, set bit 0x1
 * and request a pass. executeBindings returns early when no bit is set. Otherwise it reattaches
 * both clicks from the current handler, reusing one listener object per view. The data holder is
 * stored and returned but not read by the pass.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.personal.CertificationLandlordActivity;

/**
 * Binding for "layout/activity_certification_landlord_0". The certification form: a link to the privileges and the submit button.
 */
public class ActivityCertificationLandlordBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; slots 1 to 2 must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPrivilege, 1);
        sViewsWithIds.put(R.id.btnSubmit, 2);
    }
    public final android.widget.TextView tvPrivilege;
    public final android.widget.Button btnSubmit;
    private final android.widget.LinearLayout rootView;
    private CertificationLandlordActivity.DataHandler data;
    private CertificationLandlordActivity.ActionHandler handler;
    private OpenPrivilegeListener openPrivilegeListener;
    private SubmitCertificationListener submitCertificationListener;
    /** All bits set at start, so hasPendingBindings() is true until executeBindings() clears them. */
    private long dirtyFlags = -1;

    public ActivityCertificationLandlordBinding(DataBindingComponent bindingComponent, View root) {
        // No local observable slots, so only the setters can trigger a pass.
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, tvPrivilege at 1 and btnSubmit at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.tvPrivilege = (android.widget.TextView) bindings[1];
        this.btnSubmit = (android.widget.Button) bindings[2];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityCertificationLandlordBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is bound; any other view throws.
        if ("layout/activity_certification_landlord_0".equals(view.getTag())) {
            return new ActivityCertificationLandlordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setData(CertificationLandlordActivity.DataHandler Data) {
        this.data = Data;
        synchronized(this) {
            // Uses the same bit as setHandler, so a change of either reruns the whole pass.
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public CertificationLandlordActivity.DataHandler getData() {
        return data;
    }

    public void setHandler(CertificationLandlordActivity.ActionHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public CertificationLandlordActivity.ActionHandler getHandler() {
        return handler;
    }

    /** A change of an observed value marks the pass dirty; the views are set again from it. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing under the lock means a setter that runs during the pass sets
            // its bit again and schedules another pass, so the change is kept.
            this.dirtyFlags = 0;
        }
        // Example: a second executeBindings with no setter call in between finds 0 and leaves both
        // listeners as they are.
        if (dirtyFlags == 0) {
            return;
        }
        // A null handler removes the click.
        OpenPrivilegeListener openPrivilegeC = handler == null ? null : ((openPrivilegeListener == null) ? (openPrivilegeListener = new OpenPrivilegeListener()) : openPrivilegeListener).setValue(handler);
        // The listener object is created on the first pass that has a handler and is then kept.
        // Later passes only swap its target through setValue.
        this.tvPrivilege.setOnClickListener(openPrivilegeC);
        // A null handler removes the click.
        SubmitCertificationListener submitCertificationC = handler == null ? null : ((submitCertificationListener == null) ? (submitCertificationListener = new SubmitCertificationListener()) : submitCertificationListener).setValue(handler);
        // The submit button has its own listener object, so the two clicks never share a target
        // field.
        this.btnSubmit.setOnClickListener(submitCertificationC);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x1, the bit both setters also use, so the pass cannot tell a full
            // invalidation from a setter call.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled; callers must use the typed setters.
        return false;
    }

    /** Forwards a click to openPrivilege; setValue returns null for a null target. */
    public static class OpenPrivilegeListener implements View.OnClickListener {
        private CertificationLandlordActivity.ActionHandler value;
        public OpenPrivilegeListener setValue(CertificationLandlordActivity.ActionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is non-null whenever this listener is attached, because setValue returns null
            // otherwise.
            this.value.openPrivilege(arg0);
        }
    }

    /** Forwards a click to submitCertification; setValue returns null for a null target. */
    public static class SubmitCertificationListener implements View.OnClickListener {
        private CertificationLandlordActivity.ActionHandler value;
        public SubmitCertificationListener setValue(CertificationLandlordActivity.ActionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Same guarantee as the privilege listener: an attached instance always has a handler.
            this.value.submitCertification(arg0);
        }
    }
}
