/*
 * Binds the register and reset-password layout to a RegisterActivity.DataHandler and a
 * RegisterActivity.RegisterClickHandler. Setters and the handler's observable fields set bits in
 * dirtyFlags. executeBindings() snapshots and clears them, re-registers each observable it reads
 * under local ids 0 to 5, and derives texts, hints, visibilities and the enabled state; it then
 * writes only the views whose masks meet the snapshot. The plain isRegister flag picks the visible
 * field group, the submit text and the password hint. Three lazily created delegates forward
 * clicks on the verify-code button, the submit button and forgotPasswordText to the click handler.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ViewBindingUtils;
import com.calnenix.android.zuwojia.ui.personal.RegisterActivity;

/**
 * Binding for "layout/activity_register_0". Dirty bits: 1 cbTerms, 2 phone, 4 countDownSec, 8
 * isEnable, 16 password, 32 againpassword, 64 data handler, 128 click handler, 256 full rebind
 * from invalidateAll(). Higher bits record branch choices within one executeBindings() pass.
 */
public class RegisterBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without expressions get an id entry, at slots 11 to 14; slots 0 to 10 are
        // found through their layout tags, which the constructor clears with setTag(null).
        sViewsWithIds.put(R.id.ivPhone, 11);
        sViewsWithIds.put(R.id.tvHintPhone, 12);
        sViewsWithIds.put(R.id.ivPassword, 13);
        sViewsWithIds.put(R.id.etVerifyCode, 14);
    }
    public final EditText againPasswordInput;
    private final View passwordDivider;
    private final LinearLayout registerFields;
    public final EditText verifyCodeInput;
    private final TextView forgotPasswordText;
    public final TextView hintPhoneText;
    public final Button submitButton;
    public final Button verifyCodeButton;
    public final CheckBox termsCheckBox;
    public final EditText phoneInput;
    private final LinearLayout rootLayout;
    public final ImageView passwordIcon;
    private final LinearLayout resetFields;
    public final EditText passwordInput;
    public final ImageView phoneIcon;
    /**
     * Last phone value written to phoneInput; passed to ViewBindingUtils.setTextIfChanged as the
     * earlier value and refreshed at the end of each pass that touches the phone.
     */
    private String phoneCache;
    private RegisterActivity.DataHandler dataHandler;
    private RegisterActivity.RegisterClickHandler clickHandler;
    /**
     * Delegates are created on the first pass with a non-null click handler and reused, each
     * rebinding its target in place.
     */
    private RegisterClickDelegateC clickDelegateC;
    private RegisterClickDelegateB clickDelegateB;
    private RegisterClickDelegateA clickDelegateA;
    /**
     * Starts at -1, so hasPendingBindings() is true before the first pass.
     */
    private long dirtyFlags = -1;

    public RegisterBinding(DataBindingComponent bindingComponent, View root) {
        // 7 local field ids, 0 to 6, matching the cases in onFieldChange.
        super(bindingComponent, root, 7);
        // 15 slots, 0 to 14; the casts below depend on these indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.againPasswordInput = (EditText) bindings[5];
        this.againPasswordInput.setTag(null);
        this.forgotPasswordText = (TextView) bindings[9];
        this.forgotPasswordText.setTag(null);
        this.hintPhoneText = (TextView) bindings[12];
        this.submitButton = (Button) bindings[10];
        this.submitButton.setTag(null);
        this.verifyCodeButton = (Button) bindings[6];
        this.verifyCodeButton.setTag(null);
        this.termsCheckBox = (CheckBox) bindings[8];
        this.termsCheckBox.setTag(null);
        this.phoneInput = (EditText) bindings[1];
        this.phoneInput.setTag(null);
        this.passwordIcon = (ImageView) bindings[13];
        this.passwordDivider = (View) bindings[3];
        this.passwordDivider.setTag(null);
        this.passwordInput = (EditText) bindings[2];
        this.passwordInput.setTag(null);
        this.phoneIcon = (ImageView) bindings[11];
        this.registerFields = (LinearLayout) bindings[4];
        this.registerFields.setTag(null);
        this.resetFields = (LinearLayout) bindings[7];
        this.resetFields.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.verifyCodeInput = (EditText) bindings[14];
        setRootTag(root);
        // Sets bit 256 and requests the first pass.
        invalidateAll();
    }

    /**
     * A root with any other tag, or none, throws.
     */
    public static RegisterBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_register_0".equals(view.getTag())) {
            return new RegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Each onChange helper reacts only to fieldId 0, the id used when the whole observable
     * changes, and ORs in its own bit; other ids return false and trigger nothing.
     */
    private boolean onChangeCbTerms(ObservableBoolean CbTerms, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }
    private boolean onChangePhone(ObservableField<String> Phone, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeDataHandler(RegisterActivity.DataHandler DataHandler, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 64;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeCountDown(ObservableField<Integer> CountDown, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 4;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeEnable(ObservableField<Boolean> Enable, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 8;
                }
                return true;
        }
        return false;
    }
    private boolean onChangePassword(ObservableField<String> Password, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 16;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeAgainPassword(ObservableField<String> AgainPassword, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 32;
                }
                return true;
        }
        return false;
    }

    public void setDataHandler(RegisterActivity.DataHandler DataHandler) {
        // Registering the handler as local id 6 makes its own change notifications arrive in
        // onFieldChange and set bit 64.
        updateRegistration(6, DataHandler);
        this.dataHandler = DataHandler;
        synchronized(this) {
                // Bit 64 is in every data mask, so a new handler rereads all six observables and
                // isRegister on the next pass.
                dirtyFlags |= 64;
        }
        // Id 4 matches the data-handler case in setVariable.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * The click handler is not passed to updateRegistration(...) with a local id, so only this setter raises bit
     * 128.
     */
    public void setClickHandler(RegisterActivity.RegisterClickHandler ClickHandler) {
        // The field is read at the start of each pass, so the new handler takes effect on the next
        // one.
        this.clickHandler = ClickHandler;
        synchronized(this) {
                dirtyFlags |= 128;
        }
        // Id 2 matches the click-handler case in setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 5 are the observables registered during executeBindings(); id 6 is the handler
        // itself.
        switch (localFieldId) {
            case 0 :
                return onChangeCbTerms((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePhone((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeCountDown((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeEnable((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangePassword((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeAgainPassword((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeDataHandler((RegisterActivity.DataHandler) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so changes arriving mid-pass set bits for the following
        // pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Locals keep their defaults when a block is skipped; each view write below is guarded by
        // the same mask as the value it uses, so a default is never written on its own.
        boolean countDownFinished = false;
        RegisterActivity.RegisterClickHandler clickHandler = this.clickHandler;
        boolean termsChecked = false;
        RegisterActivity.DataHandler dataHandler = this.dataHandler;
        RegisterClickDelegateB clickHandlerOnSubmitClickClickHandler = null;
        RegisterClickDelegateC clickHandlerOnProtocolClickClickHandler = null;
        RegisterClickDelegateA clickHandlerOnSendSmsClickClickHandler = null;
        String passwordValue = null;
        int registerFieldsVisibility = 0;
        String submitButtonText = null;
        boolean isRegister = false;
        String againPasswordValue = null;
        String phoneValue = null;
        boolean enableValue = false;
        Integer countDown = null;
        int resetFieldsVisibility = 0;

        // 384 = 256 | 128: the click handler changed or everything was invalidated. A null handler
        // leaves all three delegates null.
        if ((dirtyFlags & 384) != 0) {

                if (clickHandler != null) {
                    // read clickHandler::onProtocolClick
                    clickHandlerOnProtocolClickClickHandler = ((clickDelegateC == null) ? (clickDelegateC = new RegisterClickDelegateC()) : clickDelegateC).setClickHandler(clickHandler);
                    // read clickHandler::onSubmitClick
                    clickHandlerOnSubmitClickClickHandler = ((clickDelegateB == null) ? (clickDelegateB = new RegisterClickDelegateB()) : clickDelegateB).setClickHandler(clickHandler);
                    // read clickHandler::onSendSmsClick
                    clickHandlerOnSendSmsClickClickHandler = ((clickDelegateA == null) ? (clickDelegateA = new RegisterClickDelegateA()) : clickDelegateA).setClickHandler(clickHandler);
                }
        }
        // 383 covers 256 and every data bit from 1 to 64, so a pass caused only by the click
        // handler skips this whole block.
        if ((dirtyFlags & 383) != 0) {

            if ((dirtyFlags & 321) != 0) {
                    ObservableBoolean cbTerms = null;
                    if (dataHandler != null) {
                        cbTerms = dataHandler.cbTerms;
                    }
                    // Registration runs even when cbTerms is null, replacing whatever was tracked
                    // under id 0, so fields of an earlier handler stop reporting here; the same
                    // holds for ids 1 to 5 below.
                    updateRegistration(0, cbTerms);
                    if (cbTerms != null) {
                        termsChecked = cbTerms.get();
                    }
            }
            if ((dirtyFlags & 322) != 0) {
                    ObservableField<String> phone = null;
                    if (dataHandler != null) {
                        phone = dataHandler.phone;
                    }
                    updateRegistration(1, phone);
                    if (phone != null) {
                        phoneValue = phone.get();
                    }
            }
            if ((dirtyFlags & 324) != 0) {
                    ObservableField<Integer> countDownSec = null;
                    if (dataHandler != null) {
                        countDownSec = dataHandler.countDownSec;
                    }
                    updateRegistration(2, countDownSec);
                    if (countDownSec != null) {
                        countDown = countDownSec.get();
                    }
                    // safeUnbox turns a null Integer into 0, so a missing handler or count counts
                    // as finished; a value of 30 is not finished and sets bit 8192 below.
                    countDownFinished = safeUnbox(countDown) == 0;
                    if ((dirtyFlags & 324) != 0) {
                        if (countDownFinished) {
                                // Branch bits are added to the local snapshot only, never to the
                                // field; of them, only 8192, 32768 and 65536 are tested later in
                                // this pass.
                                dirtyFlags |= 16384;
                        }
                        else {
                                dirtyFlags |= 8192;
                        }
                    }
            }
            if ((dirtyFlags & 328) != 0) {
                    ObservableField<Boolean> isEnable = null;
                    if (dataHandler != null) {
                        isEnable = dataHandler.isEnable;
                    }
                    updateRegistration(3, isEnable);
                    // A null field or null value yields false, which disables verifyCodeButton
                    // below.
                    enableValue = safeUnbox(isEnable != null ? isEnable.get() : null);
            }
            if ((dirtyFlags & 320) != 0) {

                    if (dataHandler != null) {
                        // isRegister is a plain field rather than an observable, so it is reread
                        // only under bits 64 or 256: a new or changed handler, or invalidateAll().
                        isRegister = dataHandler.isRegister;
                    }
                    if ((dirtyFlags & 320) != 0) {
                        if (isRegister) {
                                // In the register case 65536 later selects registerHint; in the
                                // other case 32768 selects resetHint.
                                dirtyFlags |= 1024 | 4096 | 65536 | 262144;
                        }
                        else {
                                dirtyFlags |= 512 | 2048 | 32768 | 131072;
                        }
                    }
                    // For example, isRegister true hides registerFields and passwordDivider, shows
                    // resetFields and labels the button btn_register; false does the reverse with
                    // btn_ok.
                    registerFieldsVisibility = isRegister ? View.GONE : View.VISIBLE;
                    submitButtonText = isRegister ? submitButton.getResources().getString(R.string.btn_register) : submitButton.getResources().getString(R.string.btn_ok);
                    resetFieldsVisibility = isRegister ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 336) != 0) {
                    ObservableField<String> password = null;
                    if (dataHandler != null) {
                        password = dataHandler.password;
                    }
                    updateRegistration(4, password);
                    if (password != null) {
                        passwordValue = password.get();
                    }
            }
            if ((dirtyFlags & 352) != 0) {
                    ObservableField<String> againpassword = null;
                    if (dataHandler != null) {
                        againpassword = dataHandler.againpassword;
                    }
                    updateRegistration(5, againpassword);
                    if (againpassword != null) {
                        againPasswordValue = againpassword.get();
                    }
            }
        }
        String countDownWaitText = null;
        if ((dirtyFlags & 8192) != 0) {
            // Bit 8192 is set only when the count is non-zero, which also means countDown is
            // non-null here; a count of 30 formats getVerifyCodeWait with "30".
            countDownWaitText = verifyCodeButton.getResources().getString(R.string.getVerifyCodeWait, "" + countDown);
        }
        // These hints are read here, outside the masked block, and fall back to null when the
        // handler is null.
        String resetHint = (dirtyFlags & 32768) != 0 && dataHandler != null ? dataHandler.resetHint : null;
        String registerHint = (dirtyFlags & 65536) != 0 && dataHandler != null ? dataHandler.registerHint : null;
        // countdown over: offer sending a new code, else show the remaining seconds
        String verifyCodeButtonText = (dirtyFlags & 324) != 0 ? (countDownFinished ? verifyCodeButton.getResources().getString(R.string.getVerifyCode) : countDownWaitText) : null;
        // Only the hint whose branch bit was set is non-null, so a non-register handler shows
        // resetHint and a register one shows registerHint.
        String passwordHint = (dirtyFlags & 320) != 0 ? (isRegister ? registerHint : resetHint) : null;

        if ((dirtyFlags & 328) != 0) {

            this.verifyCodeButton.setEnabled(enableValue);
        }
        if ((dirtyFlags & 384) != 0) {

            // Null delegates from a missing click handler remove any earlier listeners from the
            // three views.
            this.verifyCodeButton.setOnClickListener(clickHandlerOnSendSmsClickClickHandler);
            this.submitButton.setOnClickListener(clickHandlerOnSubmitClickClickHandler);
            this.forgotPasswordText.setOnClickListener(clickHandlerOnProtocolClickClickHandler);
        }
        if ((dirtyFlags & 324) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeButton, verifyCodeButtonText);
        }
        if ((dirtyFlags & 320) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.submitButton, submitButtonText);
            this.passwordInput.setHint(passwordHint);
            // passwordDivider shares the visibility of registerFields, so both hide together in
            // the register case.
            this.passwordDivider.setVisibility(registerFieldsVisibility);
            this.registerFields.setVisibility(registerFieldsVisibility);
            this.resetFields.setVisibility(resetFieldsVisibility);
        }
        if ((dirtyFlags & 321) != 0) {

            // The checked state comes from cbTerms and is false when the handler or field is
            // missing.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.termsCheckBox, termsChecked);
        }
        if ((dirtyFlags & 322) != 0) {
                // The phone field goes through ViewBindingUtils.setTextIfChanged with the value
                // cached from the previous pass instead of TextViewBindingAdapter.setText.
                ViewBindingUtils.setTextIfChanged(this.phoneInput, this.phoneCache, phoneValue);
        }
        if ((dirtyFlags & 352) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.againPasswordInput, againPasswordValue);
        }
        if ((dirtyFlags & 336) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, passwordValue);
        }
        if ((dirtyFlags & 322) != 0) {
            // Cached after the write so the next pass compares against what was last written.
            this.phoneCache = phoneValue;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero after any setter, observed change or invalidateAll() until the next pass
            // clears it.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 256 is part of every mask in executeBindings(), so the first pass binds every view and
                // listener.
                dirtyFlags = 256;
        }
        requestRebind();
    }
    /**
     * Forwards clicks on verifyCodeButton to onSendSmsClick; setClickHandler returns null for a
     * null handler, so the pass installs a null listener instead of this delegate.
     */
    public static class RegisterClickDelegateA implements View.OnClickListener{
        private RegisterActivity.RegisterClickHandler clickHandler;
        public RegisterClickDelegateA setClickHandler(RegisterActivity.RegisterClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.clickHandler.onSendSmsClick(arg0); 
        }
    }
    /**
     * Forwards clicks on submitButton to onSubmitClick, with the same null rule.
     */
    public static class RegisterClickDelegateB implements View.OnClickListener{
        private RegisterActivity.RegisterClickHandler clickHandler;
        public RegisterClickDelegateB setClickHandler(RegisterActivity.RegisterClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.clickHandler.onSubmitClick(arg0); 
        }
    }
    /**
     * Forwards clicks on forgotPasswordText to onProtocolClick, with the same null rule.
     */
    public static class RegisterClickDelegateC implements View.OnClickListener{
        private RegisterActivity.RegisterClickHandler clickHandler;
        public RegisterClickDelegateC setClickHandler(RegisterActivity.RegisterClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.clickHandler.onProtocolClick(arg0); 
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 2 and 4 route to the setters, which set bits 128 and 64; any other id returns false.
        switch (variableId) {
            case 2:
                setClickHandler((RegisterActivity.RegisterClickHandler) variable);
                return true;
            case 4:
                setDataHandler((RegisterActivity.DataHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
