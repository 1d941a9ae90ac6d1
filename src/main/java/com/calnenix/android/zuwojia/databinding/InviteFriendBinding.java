/*
 * Connects the invite layout to its activity and exposes the tip text and the invite button. Both
 * setters store their handler and call invalidateAll. Each pass of executeBindings only sets the
 * button's click listener; the data handler is stored and returned by its getter, but no view
 * reads it here. Nothing is observed, so onFieldChange never asks for a rebind.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_invite_friend_0". The invite page: a tip and the invite button.
 */
public class InviteFriendBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two ids fill slots 1 and 2 of the bindings array; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvInviteTip, 1);
        sViewsWithIds.put(R.id.btnInvite, 2);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView tvInviteTip;
    public final android.widget.Button btnInvite;
    // variables
    private com.calnenix.android.zuwojia.ui.personal.InviteFriendActivity.InviteDataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.personal.InviteFriendActivity.InviteClickHandler clickHandler;
    private long mDirtyFlags = -1;

    public InviteFriendBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed field slots, so neither handler is registered for change notices.
        super(bindingComponent, root, 0);
        // 3 slots: the root, the tip and the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvInviteTip = (android.widget.TextView) bindings[1];
        this.btnInvite = (android.widget.Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static InviteFriendBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag, including a view with no tag.
        if (!"layout/activity_invite_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InviteFriendBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setDataHandler(com.calnenix.android.zuwojia.ui.personal.InviteFriendActivity.InviteDataHandler dataHandler) {
        this.dataHandler = dataHandler;
        // Replaces the flags with 1 and requests a pass, which rewires the button with the new
        // handler.
        invalidateAll();
    }

    public com.calnenix.android.zuwojia.ui.personal.InviteFriendActivity.InviteDataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.personal.InviteFriendActivity.InviteClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        invalidateAll();
    }

    public com.calnenix.android.zuwojia.ui.personal.InviteFriendActivity.InviteClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed, so no field change can trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so a setter called during the pass sets the flag again.
            mDirtyFlags = 0;
        }
            // The listener reads the clickHandler field when tapped, not when bound, so it calls
            // whichever handler is set at that moment; a null handler at bind time removes the
            // listener.
            btnInvite.setOnClickListener(clickHandler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onInviteClick(v);
                }
            });
    }
}
