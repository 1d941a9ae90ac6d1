/*
 * Binds the landlord-privilege screen; the constructor maps the root, a web view, a loading bar
 * and the certify button. executeBindings attaches a click listener that forwards to the handler's
 * onCertifyClick. Both setters raise dirty bit 0x1 and request a rebind. executeBindings takes a
 * snapshot of the flags, clears them, and returns at once if none were set. Loading the page and
 * showing the progress bar are left to the screen.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.personal.CertificationLandlordPrivilegeActivity;

/**
 * Binding for "layout/activity_certification_landlord_privilege_0". The privilege terms in a web view, a loading bar while the page loads, and the certify button.
 */
public class CertificationLandlordPrivilegeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; slots 1 to 3 must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.pbLoading, 2);
        sViewsWithIds.put(R.id.btnCertify, 3);
    }
    public final android.webkit.WebView webView;
    public final android.widget.ProgressBar pbLoading;
    public final android.widget.Button btnCertify;
    private final android.widget.LinearLayout rootView;
    private CertificationLandlordPrivilegeActivity.DataHandler dataHandler;
    private CertificationLandlordPrivilegeActivity.CertifyClickHandler clickHandler;
    private OnCertifyClickListener onCertifyClickListener;
    /** All bits set at start, so hasPendingBindings() is true until executeBindings() clears them. */
    private long dirtyFlags = -1;

    public CertificationLandlordPrivilegeBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observer slots: this binding watches no observable value.
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0 and the three views at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.webView = (android.webkit.WebView) bindings[1];
        this.pbLoading = (android.widget.ProgressBar) bindings[2];
        this.btnCertify = (android.widget.Button) bindings[3];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static CertificationLandlordPrivilegeBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_certification_landlord_privilege_0".equals(view.getTag())) {
            return new CertificationLandlordPrivilegeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setDataHandler(CertificationLandlordPrivilegeActivity.DataHandler DataHandler) {
        this.dataHandler = DataHandler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public CertificationLandlordPrivilegeActivity.DataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(CertificationLandlordPrivilegeActivity.CertifyClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public CertificationLandlordPrivilegeActivity.CertifyClickHandler getClickHandler() {
        return clickHandler;
    }

    /** A change of an observed value marks the pass dirty; the views are set again from it. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no registered observers, there is no field change to turn into a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter running at the same time
        // either lands in this snapshot or sets a bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Nothing has changed since the last pass, so the listener is left as it is.
        if (dirtyFlags == 0) {
            return;
        }
        // A null clickHandler removes the click.
        OnCertifyClickListener onCertifyClickC = clickHandler == null ? null : ((onCertifyClickListener == null) ? (onCertifyClickListener = new OnCertifyClickListener()) : onCertifyClickListener).setValue(clickHandler);
        this.btnCertify.setOnClickListener(onCertifyClickC);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /** Forwards a click to onCertifyClick; setValue returns null for a null target. */
    public static class OnCertifyClickListener implements View.OnClickListener {
        /**
         * Non-null whenever this listener is attached, because executeBindings calls setValue only
         * with a non-null handler.
         */
        private CertificationLandlordPrivilegeActivity.CertifyClickHandler value;
        public OnCertifyClickListener setValue(CertificationLandlordPrivilegeActivity.CertifyClickHandler value) {
            this.value = value;
            // The null return lets the caller pass the result straight to setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onCertifyClick(arg0);
        }
    }
}
