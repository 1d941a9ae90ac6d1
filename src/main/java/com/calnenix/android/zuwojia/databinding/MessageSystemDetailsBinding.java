/*
 * Binds the system-message detail layout to its WebView. mapBindings fills two slots, the root and
 * the WebView with an id, and the constructor keeps both and schedules a first pass. The WebView
 * is public so the screen loads content into it directly. invalidateAll and executeBindings only
 * set and clear the single dirty bit that hasPendingBindings reports.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.calnenix.android.zuwojia.R;

/**
 * Binds the system message detail layout. It has no variables or binding expressions, so
 * executeBindings() only clears the flags.
 */
public class MessageSystemDetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the WebView id slot 1; slot 0 belongs to the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final WebView wbvMessage;
    private final LinearLayout mboundView0;
    // dirty bits: 1 = full refresh
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wbvMessage, 1);
    }

    public MessageSystemDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // No observed-field slots are reserved, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag has been read by mapBindings, so it is cleared before setRootTag
        // stores this binding.
        this.mboundView0.setTag(null);
        this.wbvMessage = (WebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the only bit and requests a pass, so hasPendingBindings stays true until
            // executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public static MessageSystemDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, falls through to the exception below.
        if ("layout/activity_message_system_details_0".equals(view.getTag())) {
            return new MessageSystemDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused because the layout declares none.
        return false;
    }
}
