/*
 * Holds direct references to the views of the grant web page layout and tracks dirty bits for a
 * data-binding handler. The constructor maps the inflated tree into a 14-slot array and casts each
 * slot to its field. It then attaches this binding to the root and marks everything dirty so a
 * rebind is scheduled. Observed handler changes and invalidateAll only set bits in dirtyFlags, and
 * executeBindings clears them without touching any view, so the real work here is the one-time
 * view lookup.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.personal.GrantWebViewActivity;
import com.tencent.smtt.sdk.WebView;

public class GrantWebViewActivityBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the array mapBindings returns; slot 0 is the
     * root and needs no id, so the highest slot here, 13, gives the array size of 14.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CheckBox cbView;
    public final LinearLayout llBottom;
    public final LinearLayout llGrant;
    public final LinearLayout llNotGrant;
    public final LinearLayout mViewParent;
    private GrantWebViewActivity.DataHandler handler;
    private final RelativeLayout rootLayout;

    public final ProgressBar progressBar;
    public final ScrollView svLayout;
    public final TextView tvConfirm;
    public final TextView tvFrom;
    public final TextView tvId;
    public final TextView tvSerialNo;
    public final TextView tvTo;
    public final WebView webView;
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 2 before
     * any binding runs; bit value 1 marks a handler change and value 2 a full invalidation.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.svLayout, 1);
        sViewsWithIds.put(R.id.llNotGrant, 2);
        sViewsWithIds.put(R.id.llGrant, 3);
        sViewsWithIds.put(R.id.tvTo, 4);
        sViewsWithIds.put(R.id.tvFrom, 5);
        sViewsWithIds.put(R.id.tvId, 6);
        sViewsWithIds.put(R.id.tvSerialNo, 7);
        sViewsWithIds.put(R.id.webView, 8);
        sViewsWithIds.put(R.id.mViewParent, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
        sViewsWithIds.put(R.id.llBottom, 11);
        sViewsWithIds.put(R.id.cbView, 12);
        sViewsWithIds.put(R.id.tvConfirm, 13);
    }
    public GrantWebViewActivityBinding(DataBindingComponent bindingComponent, View view) {
        // The 1 is the number of observable slots the base class tracks, matching the single
        // localFieldId 0 handled in onFieldChange.
        super(bindingComponent, view, 1);
        Object[] views = mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds);
        this.cbView = (CheckBox) views[12];
        this.llBottom = (LinearLayout) views[11];
        this.llGrant = (LinearLayout) views[3];
        this.llNotGrant = (LinearLayout) views[2];
        this.mViewParent = (LinearLayout) views[9];
        this.rootLayout = (RelativeLayout) views[0];
        // Clears the layout tag that bind checks, so handing the same root view to bind again
        // fails the tag check and throws.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) views[10];
        this.svLayout = (ScrollView) views[1];
        this.tvConfirm = (TextView) views[13];
        this.tvFrom = (TextView) views[5];
        this.tvId = (TextView) views[6];
        this.tvSerialNo = (TextView) views[7];
        this.tvTo = (TextView) views[4];
        this.webView = (WebView) views[8];
        setRootTag(view);
        invalidateAll();
    }

    public static GrantWebViewActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker string is accepted; any other tag,
        // including none, ends in a RuntimeException that names the tag.
        if ("layout/activity_grant_webview_0".equals(view.getTag())) {
            return new GrantWebViewActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private boolean onChangeHandler(GrantWebViewActivity.DataHandler object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Sets only bit value 1, so the pending change is recorded without the
                    // full-invalidation bit; returning true tells the base class something
                    // changed.
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Stores the reference only: no dirty bit is set and no rebind is requested, so the views stay
     * as they are.
     */
    public void setHandler(GrantWebViewActivity.DataHandler handler) {
        this.handler = handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHandler((GrantWebViewActivity.DataHandler) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reads and clears the bits under the lock, so a change arriving mid-pass is kept for
            // the next pass; no view depends on them, so nothing else happens.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with the full-invalidation bit; requestRebind then
            // schedules executeBindings.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so generic setVariable calls always report false and the
        // handler can only be set through setHandler.
        return false;
    }
}
