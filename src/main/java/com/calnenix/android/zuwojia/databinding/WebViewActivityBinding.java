/*
 * Binds the web-view screen layout. The constructor maps the tagged root and four id-only views
 * (the web view, its parent and two progress bars) into a 5-slot array, then calls invalidateAll.
 * setDataHandler keeps a handler reference that an observed field change can mark dirty. The dirty
 * bits here only decide what hasPendingBindings reports.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.personal.WebViewActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds the web view layout. It has no binding expressions, so executeBindings() only clears the flags.
 */
public class WebViewActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout viewParent;
    private WebViewActivity.DataHandler mDataHandler;
    public final ProgressBar loadingBar;
    public final ProgressBar progressBar;
    public final WebView webView;
    private final RelativeLayout mboundView0;
    // dirty bits: 1 = data handler, 2 = full refresh
    private long mDirtyFlags = -1L;

    static {
        // Ids for the views without binding tags, mapped to slots 1 to 4; slot 0 is the tagged
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.mViewParent, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.pbLoading, 4);
    }

    public WebViewActivityBinding(DataBindingComponent bindingComponent, View root) {
        // One local field id, 0, which onFieldChange hands to the data-handler callback.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.viewParent = (LinearLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's binding tag after mapping leaves its tag free for other code.
        this.mboundView0.setTag(null);
        this.loadingBar = (ProgressBar) bindings[4];
        this.progressBar = (ProgressBar) bindings[3];
        this.webView = (WebView) bindings[1];
        setRootTag(root);
        // Replaces the initial -1 with bit 2, so hasPendingBindings stays true until the first
        // pass resets it.
        invalidateAll();
    }

    public void setDataHandler(WebViewActivity.DataHandler DataHandler) {
        // Stores the reference only; no bit is set and no rebind is requested.
        this.mDataHandler = DataHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the data handler; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeDataHandler((WebViewActivity.DataHandler) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * A field 0 change sets bit 1. executeBindings() reads no bits, so this only keeps hasPendingBindings() true until the next
     * pass.
     */
    private boolean onChangeDataHandler(WebViewActivity.DataHandler DataHandler, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops any pending data-handler bit while still leaving a nonzero value.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public static WebViewActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other root tag, null included, throws with the tag it found.
        if ("layout/activity_webview_0".equals(view.getTag())) {
            return new WebViewActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This binding accepts no variable ids, so every call returns false.
        return false;
    }
}
