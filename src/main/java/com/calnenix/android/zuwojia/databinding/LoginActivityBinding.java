/*
 * Binds the login screen. It fills the phone and password edit texts from the data handler's two
 * observable string fields and sends four view clicks to a presenter through four nested listener
 * classes. setDataHandler and setPresenter set dirty bits, and the field observers set theirs
 * through onFieldChange. executeBindings then copies and clears the bits under the lock and uses
 * masks to update only the affected views. The phone field is written through a helper that also
 * receives the last applied text, which the binding keeps in mOldPhone.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.ObservableField;
import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;

public class LoginActivityBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The id-only views fill slots 7 to 13, after the seven tagged views at 0 to 6.
        sViewsWithIds.put(R.id.imageBg, 7);
        sViewsWithIds.put(R.id.rlTopMain, 8);
        sViewsWithIds.put(R.id.iv_logo, 9);
        sViewsWithIds.put(R.id.collapseView, 10);
        sViewsWithIds.put(R.id.ivPhone, 11);
        sViewsWithIds.put(R.id.tvHintPhone, 12);
        sViewsWithIds.put(R.id.ivPassword, 13);
    }
    // views
    public final android.widget.Button loginButton;
    public final android.view.View collapseView;
    public final android.widget.EditText etPhone;
    public final android.widget.EditText etPassword;
    public final android.widget.ImageView imageBg;
    public final android.widget.ImageView ivLogo;
    public final android.widget.ImageView ivPassword;
    public final android.widget.ImageView ivPhone;
    public final android.widget.LinearLayout llRoot;
    private final android.widget.RelativeLayout mboundView00;
    public final android.widget.LinearLayout rlTopMain;
    public final android.widget.TextView tvRegister;
    // variables
    private com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler mDataHandler;
    private com.calnenix.android.zuwojia.ui.personal.LoginActivity.LoginClickHandler mPresenter;
    // phone text last applied to etPhone
    private String mOldPhone;
    // listeners
    private com.calnenix.android.zuwojia.databinding.LoginActivityBinding.LoginFirstClickListener mPresenterSubmitClickAndroidViewViewOnClickListener;
    private com.calnenix.android.zuwojia.databinding.LoginActivityBinding.LoginSecondClickListener mPresenterSkipClickAndroidViewViewOnClickListener;
    public final android.widget.TextView tvHintPhone;
    private com.calnenix.android.zuwojia.databinding.LoginActivityBinding.LoginThirdClickListener mPresenterRegisterClickAndroidViewViewOnClickListener;
    public final android.widget.TextView tvForgotPassword;
    private com.calnenix.android.zuwojia.databinding.LoginActivityBinding.LoginFourthClickListener mPresenterLoginTabClickAndroidViewViewOnClickListener;

    /**
     * Bit 0x1 is the phone field, 0x2 the password field, 0x4 the data handler, 0x8 the presenter
     * and 0x10 a full invalidation; -1 holds every bit until invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1;
    public LoginActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three observed slots: 0 for the phone field, 1 for the password field and 2 for the data
        // handler.
        super(bindingComponent, root, 3);
        // Fourteen slots: 0 to 6 are the tagged views this binding writes to, and 7 to 13 are the
        // id-only ones.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.loginButton = (android.widget.Button) bindings[4];
        this.loginButton.setTag(null);
        this.collapseView = (android.view.View) bindings[10];
        this.etPhone = (android.widget.EditText) bindings[2];
        this.etPhone.setTag(null);
        this.etPassword = (android.widget.EditText) bindings[3];
        this.etPassword.setTag(null);
        this.imageBg = (android.widget.ImageView) bindings[7];
        this.ivLogo = (android.widget.ImageView) bindings[9];
        this.ivPassword = (android.widget.ImageView) bindings[13];
        this.ivPhone = (android.widget.ImageView) bindings[11];
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        // The relative layout in slot 1 receives the skip-click listener.
        this.mboundView00 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView00.setTag(null);
        this.rlTopMain = (android.widget.LinearLayout) bindings[8];
        this.tvRegister = (android.widget.TextView) bindings[6];
        this.tvRegister.setTag(null);
        this.tvHintPhone = (android.widget.TextView) bindings[12];
        this.tvForgotPassword = (android.widget.TextView) bindings[5];
        this.tvForgotPassword.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // Routes a change notification by observed slot; the slots are filled by
        // updateRegistration in setDataHandler and executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangePhone((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataHandler((com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the whole-value notification an ObservableField sends from set, and it marks
     * bit 0x1; other ids return false.
     */
    private boolean onChangePhone(android.databinding.ObservableField<java.lang.String> DataHandlerPhone, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A whole-object change of the data handler marks bit 0x4, which lies inside both text masks,
     * so both fields are read again.
     */
    private boolean onChangeDataHandler(com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler dataHandler, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A new password value marks bit 0x2, which only the password mask 0x16 includes.
     */
    private boolean onChangePassword(android.databinding.ObservableField<java.lang.String> DataHandlerPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the handler in observed slot 2 before storing it, so its later notifications reach
     * onChangeDataHandler; bit 0x4 then makes the next pass reread both text fields.
     */
    public void setDataHandler(com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler dataHandler) {
        updateRegistration(2, dataHandler);
        this.mDataHandler = dataHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x8 falls only inside mask 0x18, so a new presenter refreshes the four click listeners
     * and leaves the text fields alone.
     */
    public void setPresenter(com.calnenix.android.zuwojia.ui.personal.LoginActivity.LoginClickHandler presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The text locals stay null when the handler or its field is null, so the edit texts are
        // then set to null text rather than keeping stale values.
        java.lang.String dataHandlerPhoneGet = null;
        boolean presenterNotNull = false;
        com.calnenix.android.zuwojia.databinding.LoginActivityBinding.LoginFirstClickListener mPresenterSubmitClickAndroidViewViewOnClickListener = null;
        com.calnenix.android.zuwojia.databinding.LoginActivityBinding.LoginSecondClickListener mPresenterSkipClickAndroidViewViewOnClickListener = null;
        com.calnenix.android.zuwojia.databinding.LoginActivityBinding.LoginThirdClickListener mPresenterRegisterClickAndroidViewViewOnClickListener = null;
        com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler dataHandler = mDataHandler;
        com.calnenix.android.zuwojia.databinding.LoginActivityBinding.LoginFourthClickListener mPresenterLoginTabClickAndroidViewViewOnClickListener = null;
        com.calnenix.android.zuwojia.ui.personal.LoginActivity.LoginClickHandler presenter = mPresenter;
        java.lang.String dataHandlerPasswordGet = null;

        // Mask 0x18 is the presenter bit plus the invalidation bit; for example a setPresenter
        // call gives 0x8 & 0x18 = 0x8, so the listeners are rebuilt.
        if ((dirtyFlags & 0x18L) != 0) {
            presenterNotNull = (presenter) != (null);
            if (presenterNotNull) {
                if (this.mPresenterSubmitClickAndroidViewViewOnClickListener == null) {
                    this.mPresenterSubmitClickAndroidViewViewOnClickListener = new com.calnenix.android.zuwojia.databinding.LoginActivityBinding.LoginFirstClickListener();
                }
                // The local receives null when the presenter is null, which later removes the
                // view's click listener.
                mPresenterSubmitClickAndroidViewViewOnClickListener = this.mPresenterSubmitClickAndroidViewViewOnClickListener.setPresenter(presenter);

                if (this.mPresenterSkipClickAndroidViewViewOnClickListener == null) {
                    this.mPresenterSkipClickAndroidViewViewOnClickListener = new com.calnenix.android.zuwojia.databinding.LoginActivityBinding.LoginSecondClickListener();
                }
                mPresenterSkipClickAndroidViewViewOnClickListener = this.mPresenterSkipClickAndroidViewViewOnClickListener.setPresenter(presenter);

                if (this.mPresenterRegisterClickAndroidViewViewOnClickListener == null) {
                    this.mPresenterRegisterClickAndroidViewViewOnClickListener = new com.calnenix.android.zuwojia.databinding.LoginActivityBinding.LoginThirdClickListener();
                }
                mPresenterRegisterClickAndroidViewViewOnClickListener = this.mPresenterRegisterClickAndroidViewViewOnClickListener.setPresenter(presenter);

                if (this.mPresenterLoginTabClickAndroidViewViewOnClickListener == null) {
                    this.mPresenterLoginTabClickAndroidViewViewOnClickListener = new com.calnenix.android.zuwojia.databinding.LoginActivityBinding.LoginFourthClickListener();
                }
                mPresenterLoginTabClickAndroidViewViewOnClickListener = this.mPresenterLoginTabClickAndroidViewViewOnClickListener.setPresenter(presenter);
            }
        }
        // Mask 0x17 covers the phone, password, handler and invalidation bits. A new password
        // alone (0x2) passes this gate, fails the phone mask (0x2 & 0x15 = 0) and passes the
        // password mask (0x2 & 0x16 = 0x2).
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                ObservableField<String> dataHandlerPhone = null;
                if (dataHandler != null) {
                    // read DataHandler.phone
                    dataHandlerPhone = dataHandler.phone;
                }
                // Points observed slot 0 at the handler's current phone field, replacing any
                // earlier field, or clears the slot when the field or handler is null.
                updateRegistration(0, dataHandlerPhone);
                if (dataHandlerPhone != null) {
                    // read DataHandler.phone.get()
                    dataHandlerPhoneGet = dataHandlerPhone.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                ObservableField<String> dataHandlerPassword = null;
                if (dataHandler != null) {
                    // read DataHandler.password
                    dataHandlerPassword = dataHandler.password;
                }
                // Does the same for slot 1 and the password field.
                updateRegistration(1, dataHandlerPassword);
                if (dataHandlerPassword != null) {
                    // read DataHandler.password.get()
                    dataHandlerPasswordGet = dataHandlerPassword.get();
                }
            }
        }
        // Listeners are applied only after all values have been computed above; a null presenter
        // clears all four.
        if ((dirtyFlags & 0x18L) != 0) {
            this.loginButton.setOnClickListener(mPresenterSubmitClickAndroidViewViewOnClickListener);
            this.mboundView00.setOnClickListener(mPresenterSkipClickAndroidViewViewOnClickListener);
            this.tvRegister.setOnClickListener(mPresenterRegisterClickAndroidViewViewOnClickListener);
            this.tvForgotPassword.setOnClickListener(mPresenterLoginTabClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The helper receives the previously applied phone text together with the new value.
            com.calnenix.android.zuwojia.ViewBindingUtils.setTextIfChanged(this.etPhone, this.mOldPhone, dataHandlerPhoneGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so a
            // rebind does not reset the cursor while the user is typing.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, dataHandlerPasswordGet);
        }
        // Recorded only after the update above, so that call compared against the previous value
        // and the next pass compares against this one.
        if ((dirtyFlags & 0x15L) != 0) {
            this.mOldPhone = dataHandlerPhoneGet;
        }
    }
    // Listener Stub Implementations
    public static class LoginFirstClickListener implements android.view.View.OnClickListener{
        private com.calnenix.android.zuwojia.ui.personal.LoginActivity.LoginClickHandler value;
        public LoginFirstClickListener setPresenter(com.calnenix.android.zuwojia.ui.personal.LoginActivity.LoginClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSubmitClick(arg0);
        }
    }
    /**
     * Forwards a click to onSkipClick, with the same null-returning setPresenter contract.
     */
    public static class LoginSecondClickListener implements android.view.View.OnClickListener{
        private com.calnenix.android.zuwojia.ui.personal.LoginActivity.LoginClickHandler value;
        public LoginSecondClickListener setPresenter(com.calnenix.android.zuwojia.ui.personal.LoginActivity.LoginClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSkipClick(arg0);
        }
    }
    /**
     * Forwards a click to onRegisterClick, with the same null-returning setPresenter contract.
     */
    public static class LoginThirdClickListener implements android.view.View.OnClickListener{
        private com.calnenix.android.zuwojia.ui.personal.LoginActivity.LoginClickHandler value;
        public LoginThirdClickListener setPresenter(com.calnenix.android.zuwojia.ui.personal.LoginActivity.LoginClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRegisterClick(arg0);
        }
    }
    /**
     * Forwards a click to onLoginTabClick, with the same null-returning setPresenter contract.
     */
    public static class LoginFourthClickListener implements android.view.View.OnClickListener{
        private com.calnenix.android.zuwojia.ui.personal.LoginActivity.LoginClickHandler value;
        public LoginFourthClickListener setPresenter(com.calnenix.android.zuwojia.ui.personal.LoginActivity.LoginClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLoginTabClick(arg0);
        }
    }
    /**
     * Throws unless the view carries this layout's binding tag.
     */
    public static LoginActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginActivityBinding(bindingComponent, view);
    }
    /**
     * Bit 0x10 lies in every mask used by executeBindings (0x18, 0x17, 0x15 and 0x16), so the next
     * pass rebinds all listeners and both text fields.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                setPresenter((com.calnenix.android.zuwojia.ui.personal.LoginActivity.LoginClickHandler) variable);
                return true;
            case 4:
                setDataHandler((com.calnenix.android.zuwojia.ui.personal.LoginActivity.DataHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
