/*
 * Binds the personal-centre layout: the constructor pulls twelve views out of the inflated tree,
 * and two setters store a data handler and a click handler and schedule a rebind. Each binding
 * pass copies the login and authentication texts from the data handler and attaches row listeners
 * that forward clicks to the click handler. The data handler is registered as an observable in
 * slot 0, so a change it reports sets the single dirty bit and schedules another pass. One flag
 * bit and a lock on this object are the only shared state between the setters, the change callback
 * and the pass.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_personal_center_0". The old personal centre: login and identity state, and the rows that open the account, coupon, invite, collection and settings screens.
 */
public class ActivityPersonalCenterBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns, with slot 0 being the
     * root, so the constructor's casts of slots 1 to 12 must follow these numbers. A new view
     * needs an entry here, a larger count in mapBindings and a cast.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivAvatar, 1);
        sViewsWithIds.put(R.id.tvLoginStatus, 2);
        sViewsWithIds.put(R.id.tvPhone, 3);
        sViewsWithIds.put(R.id.tvAccount, 4);
        sViewsWithIds.put(R.id.ivAuthentic, 5);
        sViewsWithIds.put(R.id.tvAuthStatus, 6);
        sViewsWithIds.put(R.id.tvBindAccount, 7);
        sViewsWithIds.put(R.id.tvAccountStatus, 8);
        sViewsWithIds.put(R.id.tvInvite, 9);
        sViewsWithIds.put(R.id.tvPreferential, 10);
        sViewsWithIds.put(R.id.tvCollection, 11);
        sViewsWithIds.put(R.id.tvSetting, 12);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView ivAvatar;
    public final android.widget.TextView tvLoginStatus;
    public final android.widget.TextView tvPhone;
    public final android.widget.TextView tvAccount;
    public final android.widget.ImageView ivAuthentic;
    public final android.widget.TextView tvAuthStatus;
    public final android.widget.TextView tvBindAccount;
    public final android.widget.TextView tvAccountStatus;
    public final android.widget.TextView tvInvite;
    public final android.widget.TextView tvPreferential;
    public final android.widget.TextView tvCollection;
    public final android.widget.TextView tvSetting;
    // variables
    private com.calnenix.android.zuwojia.ui.personal.PersonalCenterActivity.PersonalDataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.personal.PersonalCenterActivity.PersonalClickHandler clickHandler;
    /**
     * Starts with every bit set, so the binding counts as pending before anything runs;
     * invalidateAll at the end of the constructor then narrows it to 1.
     */
    private long mDirtyFlags = -1;

    public ActivityPersonalCenterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which is the one setDataHandler fills with
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // 13 is the slot count: the root plus the twelve ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapBindings has used it, and setRootTag then
        // records this binding on the root view.
        this.rootLayout.setTag(null);
        this.ivAvatar = (android.widget.ImageView) bindings[1];
        this.tvLoginStatus = (android.widget.TextView) bindings[2];
        this.tvPhone = (android.widget.TextView) bindings[3];
        this.tvAccount = (android.widget.TextView) bindings[4];
        this.ivAuthentic = (android.widget.ImageView) bindings[5];
        this.tvAuthStatus = (android.widget.TextView) bindings[6];
        this.tvBindAccount = (android.widget.TextView) bindings[7];
        this.tvAccountStatus = (android.widget.TextView) bindings[8];
        this.tvInvite = (android.widget.TextView) bindings[9];
        this.tvPreferential = (android.widget.TextView) bindings[10];
        this.tvCollection = (android.widget.TextView) bindings[11];
        this.tvSetting = (android.widget.TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityPersonalCenterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this exact layout string is accepted; a null tag also fails
        // the equals check and ends in the exception.
        if (!"layout/activity_personal_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalCenterBinding(bindingComponent, view);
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.personal.PersonalCenterActivity.PersonalDataHandler dataHandler) {
        this.dataHandler = dataHandler;
        // Registers the handler in observable slot 0, so a change it reports reaches onFieldChange
        // and schedules a new pass; passing null drops the registration.
        updateRegistration(0, dataHandler);
        invalidateAll();
    }

    public com.calnenix.android.zuwojia.ui.personal.PersonalCenterActivity.PersonalDataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.personal.PersonalCenterActivity.PersonalClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        invalidateAll();
    }

    public com.calnenix.android.zuwojia.ui.personal.PersonalCenterActivity.PersonalClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any reported change sets the one flag bit, and returning true makes the base class
            // schedule the rebind.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled, so setting a variable by id has no effect and reports false;
        // the typed setters are the only way in.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the views are set and are never checked, so each pass
            // sets both texts and every listener again.
            mDirtyFlags = 0;
        }
        // With no data handler, the two texts keep whatever they last showed.
        if (dataHandler != null) {
            tvLoginStatus.setText(dataHandler.loginStatus.get());
            tvAuthStatus.setText(dataHandler.authStatus.get());
        }
            // A new listener is made on each pass and reads the clickHandler field only when
            // clicked, while a null handler at bind time removes the listener. tvLoginStatus and
            // tvAccount both lead to onAccountClick.
            tvLoginStatus.setOnClickListener(clickHandler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onAccountClick(v);
                }
            });
            tvAccount.setOnClickListener(clickHandler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onAccountClick(v);
                }
            });
            tvAuthStatus.setOnClickListener(clickHandler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onAuthenticClick(v);
                }
            });
            tvBindAccount.setOnClickListener(clickHandler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onBindAccountClick(v);
                }
            });
            tvInvite.setOnClickListener(clickHandler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onInviteClick(v);
                }
            });
            tvPreferential.setOnClickListener(clickHandler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onPreferentialClick(v);
                }
            });
            tvCollection.setOnClickListener(clickHandler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onCollectionClick(v);
                }
            });
            // ivAvatar, tvPhone, ivAuthentic and tvAccountStatus get neither a text nor a listener
            // in this pass.
            tvSetting.setOnClickListener(clickHandler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onSettingClick(v);
                }
            });
    }
}
