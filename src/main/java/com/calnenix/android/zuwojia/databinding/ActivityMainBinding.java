/*
 * Binds the main menu layout: a text view for the user's phone and eight buttons, each tied to one
 * MainClickHandler method. setDataHandler stores the DataHandler and registers it in observed slot
 * 0, so a change notification from it comes back through onFieldChange and triggers a new pass.
 * Each pass in executeBindings reads the login state once and uses it for the text and for the
 * visibility of the login and logout buttons. It then attaches new listeners that capture the
 * current handler.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_main_0": the old home. It shows the logged-in user's phone and
 * switches the login and logout buttons with the login state; each button calls its click handler.
 */
public class ActivityMainBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 9 must match the casts in the constructor; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.userName, 1);
        sViewsWithIds.put(R.id.loginButton, 2);
        sViewsWithIds.put(R.id.logoutButton, 3);
        sViewsWithIds.put(R.id.mineButton, 4);
        sViewsWithIds.put(R.id.resourceButton, 5);
        sViewsWithIds.put(R.id.masterHouseButton, 6);
        sViewsWithIds.put(R.id.houseListButton, 7);
        sViewsWithIds.put(R.id.meetManagerButton, 8);
        sViewsWithIds.put(R.id.meetCollectionButton, 9);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final TextView userName;
    public final Button loginButton;
    public final Button logoutButton;
    public final Button mineButton;
    public final Button resourceButton;
    public final Button masterHouseButton;
    public final Button houseListButton;
    public final Button meetManagerButton;
    public final Button meetCollectionButton;
    // variables
    private com.calnenix.android.zuwojia.ui.MainActivity.DataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.MainActivity.MainClickHandler clickHandler;
    private long mDirtyFlags = -1;

    public ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed field: the slot that setDataHandler registers the DataHandler in.
        super(bindingComponent, root, 1);
        // Ten slots: the root and the nine id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings matched; setRootTag stores this binding on the
        // root view.
        this.rootLayout.setTag(null);
        this.userName = (TextView) bindings[1];
        this.loginButton = (Button) bindings[2];
        this.logoutButton = (Button) bindings[3];
        this.mineButton = (Button) bindings[4];
        this.resourceButton = (Button) bindings[5];
        this.masterHouseButton = (Button) bindings[6];
        this.houseListButton = (Button) bindings[7];
        this.meetManagerButton = (Button) bindings[8];
        this.meetCollectionButton = (Button) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityMainBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view not inflated from this layout, including one with no tag, makes bind throw.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every path here uses the same single bit, so any pending change rebinds all views.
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.MainActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        // Observes the handler object itself rather than one of its fields; a new handler replaces
        // the registration in slot 0.
        updateRegistration(0, dataHandler);
        // Goes through invalidateAll, so the flags are reset to bit 1 and a rebind is requested.
        invalidateAll();
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.MainActivity.MainClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Returning true asks the base class to schedule a rebind, which reruns the whole
            // pass.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: no variable id is accepted, so the handlers can only be set through their
        // setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are written, so a change during the pass marks the binding
            // dirty again.
            mDirtyFlags = 0;
        }
        // A null handler counts as logged out: the name is empty, the login button is shown and
        // the logout button is hidden.
        boolean login = dataHandler != null && dataHandler.isLogin();
        // loginUser is read only when isLogin returned true.
        userName.setText(login ? dataHandler.loginUser.phone : "");
        loginButton.setVisibility(login ? View.GONE : View.VISIBLE);
        logoutButton.setVisibility(login ? View.VISIBLE : View.GONE);
        final com.calnenix.android.zuwojia.ui.MainActivity.MainClickHandler handler = clickHandler;
        // A null handler clears each button's listener; otherwise each pass creates new listener
        // objects bound to the handler read above.
        loginButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onLoginClick(v);
            }
        });
        logoutButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onLogoutClick(v);
            }
        });
        mineButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onMineClick(v);
            }
        });
        resourceButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onResourceClick(v);
            }
        });
        masterHouseButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onMasterHouseClick(v);
            }
        });
        houseListButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onHouseListClick(v);
            }
        });
        meetManagerButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onMeetManagerClick(v);
            }
        });
        meetCollectionButton.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onMeetCollectionClick(v);
            }
        });
    }
}
