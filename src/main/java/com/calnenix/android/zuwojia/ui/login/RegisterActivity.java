/*
 * Runs one screen for either creating an account or resetting a password, using a phone number, an
 * SMS verification code and a password. initView builds the DataHandler, restoring it from saved
 * state when there is some, and binds it and a RegisterClickHandler to the layout. onCreate relies
 * on dataHandler already being set when super.onCreate returns, because it then reads the UI
 * config and adds text watchers. The click handler triggers requestSmsCode, which starts a
 * countdown on success, and submit, which finishes the activity on success. The countdown timer is
 * dropped in onStop and rebuilt from the remaining seconds in onStart.
 */
package com.calnenix.android.zuwojia.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityRegisterBinding;
import com.calnenix.android.zuwojia.model.User;
import com.calnenix.android.zuwojia.model.user.CurrentUserProvider;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.util.CryptoUtil;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.util.ToastUtil;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterActivity extends BaseActivity {

    private ActivityRegisterBinding binding;

    private DataHandler dataHandler;
    private CountDownTimer countDownTimer;

    @Override
    protected void initView(ViewGroup contentView, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_register, contentView, true);
        this.dataHandler = DataHandler.create(savedInstanceState);
        // This is read after the restore step, so the launching intent always decides isRegister,
        // even when a different value was restored.
        dataHandler.isRegister = getIntent().getBooleanExtra("SAVED_STATE_IS_REGISTER", false);
        binding.setDataHandler(dataHandler);
        binding.setClickHandler(new RegisterClickHandler(this));
        // This sets the submit button's enabled state and background from the current, possibly
        // restored, field values before the user types anything.
        updateButtonState();
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseDataHandler.UIConfig config = getUiConfig();
        // The title depends on the mode, and EXTRA_IS_RESET_PASSWORD replaces it whichever mode is
        // set.
        config.title = dataHandler.isRegister ? "注册账号" : "忘记密码";

        boolean isResetPassword = getIntent().getBooleanExtra("EXTRA_IS_RESET_PASSWORD", false);
        if (isResetPassword) {
            config.title = "修改密码";
        }

        bindTextWatchers();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (dataHandler != null) {
            dataHandler.save(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // countDownSec stays nonzero while a cooldown is unfinished, because onStop cancels only
        // the timer and not the value. Coming back to the screen therefore resumes from the
        // seconds that were left.
        if (isCountingDown()) {
            startCountDown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (isCountingDown()) {
            cancelCountDown();
        }
    }

    private void bindTextWatchers() {
        binding.phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = dataHandler.phone.get();
                // A new ObservableField replaces the stored one only when the text really differs
                // from it.
                if (text == null || !text.equals(s.toString())) {
                    dataHandler.phone = new ObservableField<>(s.toString());
                }
                // The SMS button is enabled only for exactly 11 characters with no countdown
                // running. For example, 11 digits typed at countDownSec 35 leave it disabled until
                // the timer reaches 0.
                dataHandler.isEnable.set((dataHandler.phone.get().length() == 11) &&
                        dataHandler.countDownSec.get() == 0);
                updateButtonState();
            }
        });
        binding.passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = dataHandler.password.get();
                if (text == null || !text.equals(s.toString())) {
                    dataHandler.password = new ObservableField<>(s.toString());
                }
                updateButtonState();
            }
        });
        binding.verifyCodeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = dataHandler.verifyCode.get();
                if (text == null || !text.equals(s.toString())) {
                    dataHandler.verifyCode = new ObservableField<>(s.toString());
                }
                updateButtonState();
            }
        });
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startCountDown() {
        // A stored 0 means idle, so a fresh 60-second countdown starts; a nonzero value such as 42
        // resumes a 42-second countdown. The <= 0 branch only catches negative stored values and
        // resets them to 0.
        long countDownSec = dataHandler.countDownSec.get();
        if (countDownSec == 0) {
            countDownSec = 60;
        }
        if (countDownSec <= 0) {
            dataHandler.countDownSec.set(0);
        } else {
            // Any existing timer is cancelled first, so only one timer updates countDownSec at a
            // time.
            cancelCountDown();
            countDownTimer = new CountDownTimer(countDownSec * 1000,
                    1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 59,999 ms left shows as 59.
                    dataHandler.countDownSec.set((int) (millisUntilFinished / 1000));
                    dataHandler.isEnable.set((dataHandler.phone.get().length() == 11) &&
                            dataHandler.countDownSec.get() == 0);
                }

                @Override
                public void onFinish() {
                    // Clearing countDownSec to 0 makes isCountingDown false, so the phone-length
                    // rule alone decides isEnable again.
                    dataHandler.countDownSec.set(0);
                    dataHandler.isEnable.set((dataHandler.phone.get().length() == 11) &&
                            dataHandler.countDownSec.get() == 0);
                    cancelCountDown();
                }
            }.start();
        }
    }

    private boolean isCountingDown() {
        return dataHandler.countDownSec.get() != 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelCountDown();
    }

    private void requestSmsCode() {
        if (!validatePhone()) {
            return;
        }

        final String phone = dataHandler.phone.get();
        String key = "SIGN_SALT_PLACEHOLDER" + phone;
        String sign = CryptoUtil.encrypt(key);

        final BaseDataHandler.UIConfig config = getUiConfig();
        final RegisterActivity activity = this;
        Callback<RequestResult<?>> handler = new Callback<RequestResult<?>>() {

            @Override
            public void success(RequestResult<?> jsonResult, Response response) {
                config.setShowLoading(false);
                // The message toast and the cooldown happen only when ApiClient.handleResult
                // returns false for this result.
                if (!ApiClient.handleResult(activity, jsonResult)) {
                    ToastUtil.show(activity, jsonResult.message);
                    startCountDown();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                config.setShowLoading(false);
                ApiClient.handleError(activity, error);
            }
        };
        // The isRegister flag picks the registration or password-reset SMS endpoint. Both use the
        // same phone, sign and callback.
        if (dataHandler.isRegister) {
            ApiClient.getInstance(this).userRegisterSms(phone, sign, handler);
        } else {
            ApiClient.getInstance(this).userResetPasswordSms(phone, sign, handler);
        }
        // The loading indicator is turned on after the request is queued, and both callback paths
        // turn it off.
        config.setShowLoading(true);
    }

    private void updateButtonState() {
        // The button needs all three fields to be non-empty, but it does not check password
        // length. For example, a 3-character password enables it, and validateInputs then rejects
        // the submission.
        boolean enable = dataHandler.phone.get().length() > 0 &&
                dataHandler.password.get().length() > 0 &&
                dataHandler.verifyCode.get().length() > 0;
        binding.submitButton.setEnabled(enable);
        binding.submitButton.setBackgroundResource(enable ?
                R.drawable.sl_btn_corner25_red_light :
                R.drawable.sl_btn_corner25_red_gray);
    }

    private void submit() {
        if (!validateInputs()) {
            return;
        }

        final String phone = dataHandler.phone.get();
        final String code = dataHandler.verifyCode.get();
        // Only the password is encrypted before sending; the phone and code go as typed.
        final String encryptedPassword = CryptoUtil.encrypt(dataHandler.password.get());

        final RegisterActivity activity = this;
        Callback<RequestResult<User>> callback = RetrofitCallbacks.wrap(new Callback<RequestResult<User>>() {

            @Override
            public void success(RequestResult<User> result, Response response) {
                activity.getUiConfig().setShowLoading(false);
                // After a successful registration, the returned user is stored as the current
                // user, its phone is kept as the last login phone, and RESULT_OK is set. A
                // password reset only shows a toast. Both paths close the screen.
                if (!ApiClient.handleResult(activity, result)) {
                    if (dataHandler.isRegister) {
                        assert result.data != null;

                        toast.show("注册成功");
                        CurrentUserProvider.getInstance(getApplicationContext()).save(result.data);
                        saveLastLoginPhone(result.data.phone);
                        setResult(RESULT_OK);
                    } else {
                        toast.show("修改密码成功");
                    }
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                activity.getUiConfig().setShowLoading(false);
                ApiClient.handleError(activity, error);
            }
        });

        if (dataHandler.isRegister) {
            // The phone number is passed in two argument positions to userRegister.
            ApiClient.getInstance(activity).userRegister(
                    phone, phone, code, encryptedPassword, callback);
        } else {
            ApiClient.getInstance(activity).userResetPassword(
                    phone, code, encryptedPassword, callback);
        }
        getUiConfig().setShowLoading(true);
    }

    private void saveLastLoginPhone(String phone) {
        SharedPreferences prefs = getSharedPreferences("Session", Context.MODE_PRIVATE);
        // The phone is kept in the "Session" preferences under LAST_LOGIN_PHONE, and apply()
        // writes it asynchronously.
        prefs.edit().putString("LAST_LOGIN_PHONE", phone).apply();
    }

    private boolean validateInputs() {
        // The checks run in order: phone, password and code must be non-empty, then the password
        // must have at least 6 characters. Only the first failure is shown, so an empty phone
        // together with a short password reports just the phone.
        if (TextUtils.isEmpty(dataHandler.phone.get())) {
            toast.show(getString(R.string.error_empty, "手机号码"));
            return false;
        }
        if (TextUtils.isEmpty(dataHandler.password.get())) {
            toast.show(getString(R.string.error_empty, "密码"));
            return false;
        }
        if (TextUtils.isEmpty(dataHandler.verifyCode.get())) {
            toast.show(getString(R.string.error_empty, "验证码"));
            return false;
        }
        if (dataHandler.password.get().length() < 6) {
            toast.show(getString(R.string.error_text_length, "密码"));
            return false;
        }

        return true;
    }

    private boolean validatePhone() {
        // This only checks that the phone is non-empty, not the 11-character rule that enables the
        // SMS button.
        if (TextUtils.isEmpty(dataHandler.phone.get())) {
            toast.show(getString(R.string.error_empty, "手机号码"));
            return false;
        }

        return true;
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public boolean isRegister = false;
        /**
         * These are the remaining seconds of the SMS cooldown, with 0 meaning no countdown is
         * active.
         */
        public ObservableField<Integer> countDownSec = new ObservableField<>(0);
        public ObservableField<String> phone = new ObservableField<>("");
        public ObservableField<String> password = new ObservableField<>("");
        public ObservableField<String> verifyCode = new ObservableField<>("");
        public ObservableField<Boolean> isEnable = new ObservableField<>(false);
        public String registerHint = "请输入密码";
        public String resetHint = "请输入新的密码";

        /**
         * This returns the handler stored under SAVED_STATE_DATA_HANDLER when the bundle holds
         * one. Otherwise it returns a default one, as on first launch when the bundle is null or
         * when nothing was stored under that key.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                Parcelable p = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                dataHandler = Parcels.unwrap(p);
            }

            return dataHandler == null ? new DataHandler() : dataHandler;
        }
    }

    /**
     * The layout calls these methods. Each one casts the base activity back to RegisterActivity,
     * so the handler works only with that activity.
     */
    public static class RegisterClickHandler extends BaseClickHandler {
        public RegisterClickHandler(BaseActivity activity) {
            super(activity);
        }

        public void onSmsClick(View view) {
            ((RegisterActivity) activity).requestSmsCode();
        }

        public void onSubmitClick(View view) {
            ((RegisterActivity) activity).submit();
        }
    }
}
