/*
 * Binds one row of the meet-manager list: the constructor maps the layout's views by id, and each
 * setter stores its value, marks the binding dirty and asks for a rebind. On the rebind,
 * executeBindings clears the dirty mask, then copies the user's name, meet state and phone into
 * the text views and shows the accept and refuse buttons only for a waiting request. The same pass
 * points all three buttons at the current action handler. bind() is the checked entry that wraps
 * an inflated row view.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/view_item_meet_manager_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class ViewItemMeetManagerBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, which
     * is found without an id.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView nameText;
    private final android.widget.TextView phoneText;
    private final android.widget.Button acceptButton;
    private final android.widget.Button refuseButton;
    private final android.widget.Button callButton;
    private com.calnenix.android.zuwojia.model.User user;
    private com.calnenix.android.zuwojia.ui.house.MeetManagerActivity.ItemDataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.house.MeetManagerActivity.MeetActionHandler handler;
    /**
     * Starts with every bit set so the binding counts as pending before the first bind; the
     * constructor then overwrites it through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameText, 1);
        sViewsWithIds.put(R.id.phoneText, 2);
        sViewsWithIds.put(R.id.acceptButton, 3);
        sViewsWithIds.put(R.id.refuseButton, 4);
        sViewsWithIds.put(R.id.callButton, 5);
    }

    public ViewItemMeetManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Six slots: the root plus the five id-mapped views, matching the indices 1 to 5 put in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind() checked once the views are mapped; setRootTag then
        // ties the root to this binding.
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.phoneText = (android.widget.TextView) bindings[2];
        this.acceptButton = (android.widget.Button) bindings[3];
        this.refuseButton = (android.widget.Button) bindings[4];
        this.callButton = (android.widget.Button) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setUser(com.calnenix.android.zuwojia.model.User user) {
        this.user = user;
        synchronized (this) {
            // All three setters set the same 0x2 bit, and executeBindings never tests individual
            // bits, so any change rebinds every view.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.model.User getUser() {
        return user;
    }

    public void setDataHandler(com.calnenix.android.zuwojia.ui.house.MeetManagerActivity.ItemDataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.house.MeetManagerActivity.ItemDataHandler getDataHandler() {
        return dataHandler;
    }

    public void setHandler(com.calnenix.android.zuwojia.ui.house.MeetManagerActivity.MeetActionHandler handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.house.MeetManagerActivity.MeetActionHandler getHandler() {
        return handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the fields are read, so a setter that runs during the bind marks the
            // binding dirty again and brings another pass instead of being lost.
            mDirtyFlags = 0;
        }
        final com.calnenix.android.zuwojia.model.User user = this.user;
        // With a null user, the text and button visibility keep whatever the previous bind left.
        if (user != null) {
            // The user's name, phone and meet state; only a waiting request can be answered.
            nameText.setText(user.realName + "  " + (user.meetState == null ? "" : user.meetState.toString()));
            phoneText.setText(user.phone);
            // Any state other than WAITING, null included, hides both buttons with GONE, so they
            // take no space in the row.
            int answer = user.meetState == com.calnenix.android.zuwojia.model.e.MeetState.WAITING ? View.VISIBLE : View.GONE;
            acceptButton.setVisibility(answer);
            refuseButton.setVisibility(answer);
        }
        // Read into a final local so the listeners call the handler current at bind time; a later
        // setHandler takes effect only through the rebind it requests, and a null handler leaves
        // earlier listeners in place.
        final com.calnenix.android.zuwojia.ui.house.MeetManagerActivity.MeetActionHandler handler = this.handler;
        if (handler != null) {
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.onAccept(v);
                }
            });
            refuseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.onRefuse(v);
                }
            });
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.onCall(v);
                }
            });
        }
    }

    public static ViewItemMeetManagerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view, or a missing
        // tag, throws instead of binding the wrong views.
        if (!"layout/view_item_meet_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemMeetManagerBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
