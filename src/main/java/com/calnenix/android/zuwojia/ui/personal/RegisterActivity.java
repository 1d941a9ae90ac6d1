/*
 * Runs one screen for either account registration or password reset, chosen by the isRegister flag
 * taken from the launching Intent. DataHandler holds the form state bound into the layout; text
 * and checkbox listeners copy input into it and call refreshSubmitState to enable or disable the
 * submit button. The SMS button goes through sendSmsCode, which on success starts a countdown that
 * keeps isEnable false until it reaches zero. The submit button goes through validateForm and
 * submitForm, which sign the parameters with a timestamp and call the register or reset endpoint.
 * DataHandler survives recreation through Parcels, and the countdown is stopped in onStop and
 * resumed from its stored value in onStart.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.RegisterBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.signed.ServiceProvisionActivity;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.JsonUtil;
import com.calnenix.android.zuwojia.util.PasswordHasher;
import com.calnenix.android.zuwojia.util.PrefsManager;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterActivity extends BaseBindingActivity {

    private RegisterBinding binding;
    private DataHandler dataHandler;
    /**
     * Non-null only while a countdown runs; startCountDown cancels any existing timer before
     * creating one, so two timers never tick at once.
     */
    private CountDownTimer countDownTimer;

    /**
     * Prefills the phone with the logged-in user's number in reset mode only; registration keeps
     * the default empty phone or the restored one.
     */
    private void fillUserPhone() {
        UserEntity user = UserDao.getInstance(this).getCurrentUser();
        if (!dataHandler.isRegister && user != null)
            dataHandler.phone.set(user.phone);
    }

    private void bindListeners() {

        // Each watcher swaps in a new ObservableField when the text differs from the stored value,
        // then re-evaluates the submit button.
        binding.phoneInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                String currentPhone = dataHandler.phone.get();
                String phone = editable.toString();
                if (currentPhone == null || !currentPhone.equals(phone)) {
                    dataHandler.phone = new ObservableField<>(phone);
                }
                // The SMS button is enabled only for an 11-character phone while no countdown
                // runs. A 10-character phone gives false, and so do 11 characters with 30 seconds
                // left.
                dataHandler.isEnable.set(
                        dataHandler.phone.get().length() == 11
                                && 0 == dataHandler.countDownSec.get()
                );
                refreshSubmitState();
            }
        });
        binding.passwordInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                String currentPassword = dataHandler.password.get();
                String newPassword = editable.toString();
                if (currentPassword == null || !currentPassword.equals(newPassword)) {
                    dataHandler.password = new ObservableField<>(newPassword);
                }
                refreshSubmitState();
            }
        });
        binding.verifyCodeInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                String Code = dataHandler.verifyCode.get();
                String newCode = editable.toString();
                if (Code == null || !Code.equals(newCode)) {
                    dataHandler.verifyCode = new ObservableField<>(newCode);
                }
                refreshSubmitState();
            }
        });
        binding.termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The checkbox state is kept in a new ObservableBoolean, which refreshSubmitState
                // reads in registration mode.
                dataHandler.cbTerms = new ObservableBoolean(isChecked);
                refreshSubmitState();
            }
        });
        binding.againPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String againPassword = dataHandler.againpassword.get();
                String newAgainPassword = editable.toString();
                if (againPassword== null || !againPassword.equals(newAgainPassword)) {
                    dataHandler.againpassword = new ObservableField<>(newAgainPassword);
                }
                refreshSubmitState();
            }
        });
        // Focus changes only swap icons and toggle the phone hint. Leaving the field with a value
        // FormatUtil rejects reveals the hint, and regaining focus hides it.
        binding.phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    binding.phoneIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_sel));
                    binding.hintPhoneText.setVisibility(View.INVISIBLE);
                } else {
                    binding.phoneIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_account));
                    String phone = dataHandler.phone.get();
                    if (!FormatUtil.isPhoneNumber(phone)) {
                        binding.hintPhoneText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        binding.passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    binding.passwordIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_sel));
                } else {
                    binding.passwordIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_password));
                }
            }
        });
    }

    /**
     * Does nothing when no timer is active. countDownSec is left untouched, so onStart can resume
     * from it.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Starts from the remaining seconds in countDownSec, or 60 when it is 0, so a countdown
     * stopped in onStop at 37 restarts for 37 seconds. A negative stored value is reset to 0
     * without starting a timer.
     */
    private void startCountDown() {
        long sec = dataHandler.countDownSec.get();
        if (0 == sec)
            sec = 60L;

        if (sec <= 0L)
            dataHandler.countDownSec.set(0);
        else {
            cancelCountDown();
            // Ticks once a second for sec seconds.
            countDownTimer = new CountDownTimer(sec * 1000L, 1000L) {

                @Override
                public void onFinish() {
                    // On finish the counter reads 0, which re-enables the SMS button if the phone
                    // has 11 characters, and the timer reference is dropped.
                    dataHandler.countDownSec.set(0);
                    dataHandler.isEnable.set(
                            dataHandler.phone.get().length() == 11
                                    && 0 == dataHandler.countDownSec.get()
                    );
                    cancelCountDown();
                }

                @Override
                public void onTick(long l) {
                    // Remaining milliseconds are truncated to whole seconds, so 42,700 becomes 42,
                    // and isEnable is recomputed with the same 11-character rule the phone watcher
                    // uses.
                    dataHandler.countDownSec.set((int) (l / 1000L));
                    dataHandler.isEnable.set(
                            dataHandler.phone.get().length() == 11
                                    && 0 == dataHandler.countDownSec.get()
                    );
                }
            }.start();
        }
    }

    /**
     * Any non-zero value counts as counting down, including one left over after onStop.
     */
    private boolean isCountingDown() {
        return 0 != dataHandler.countDownSec.get();
    }

    /**
     * Click target set on the binding; it forwards SMS and submit clicks to the enclosing activity
     * held by ActivityHolder.
     */
    public class RegisterClickHandler extends ActivityHolder {

        public RegisterClickHandler(BaseBindingActivity activity) {
            super(activity);
        }

        public void onSendSmsClick(View view) {
            ((RegisterActivity) activity).sendSmsCode();
        }

        public void onSubmitClick(View view) {
            ((RegisterActivity) activity).submitForm();
        }

        /**
         * Requests the protocol of type 1, signing a map that holds only that type with the
         * current Unix time in seconds. Loading is shown until either callback runs.
         */
        public void onProtocolClick(View view) {
            RegisterActivity.this.getUiConfig().setShowLoading(true);
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("type", 1 + "");
            long timestamp = System.currentTimeMillis() / 1000;
            ApiClient.getRestService().getProtocol(
                    1,
                    timestamp,
                    SignUtil.sign(map, timestamp),
                    new Callback<RequestResult<?>>() {
                        @Override
                        public void success(RequestResult<?> registerResult, Response response) {
                            RegisterActivity.this.getUiConfig().setShowLoading(false);
                            // When handleResponse returns true the flow ends here. Otherwise the
                            // response data is converted to JSON and back to a map so its link
                            // entry can be read.
                            if (ApiClient.handleResponse(RegisterActivity.this, registerResult))
                                return;
                            String url = (String) JsonUtil.fromJsonToMap(JsonUtil.toJson(registerResult.data)).get("link");
                            // The link and a title are passed as the TITLE_NAME and PROTOCOL_URL
                            // extras.
                            Intent intent = new Intent(RegisterActivity.this, ServiceProvisionActivity.class);
                            intent.putExtra("TITLE_NAME", "注册条款");
                            intent.putExtra("PROTOCOL_URL",url);
                            RegisterActivity.this.startActivity(intent);
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            RegisterActivity.this.getUiConfig().setShowLoading(false);
                            ApiClient.showRetrofitError(RegisterActivity.this, retrofitError);
                        }
                    }
            );
        }
    }

    /**
     * Only an empty phone is rejected here; the 11-character rule lives in isEnable. Loading is
     * shown before the request and cleared in both callbacks. The countdown starts only when
     * handleResponse does not take over the response, after the server message is toasted.
     */
    private void sendSmsCode() {
        if (!validatePhone()) return;

        final String phone = dataHandler.phone.get();
        final BaseDataHandler.UIConfig uiConfig = getUiConfig();
        final RegisterActivity activity = this;
        final Callback<RequestResult<?>> callback = new Callback<RequestResult<?>>() {
            @Override
            public void success(RequestResult<?> restResult, Response response) {
                uiConfig.setShowLoading(false);
                if (!ApiClient.handleResponse(activity, restResult)) {
                    ToastUtils2.showToast(activity, restResult.message);
                    startCountDown();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                uiConfig.setShowLoading(false);
                ApiClient.showRetrofitError(activity, retrofitError);
            }
        };
        long timestamp = System.currentTimeMillis() / 1000;
        uiConfig.setShowLoading(true);
        // Registration signs just the phone; reset also sends and signs the stored user token, so
        // the signed map and the request arguments must stay in step.
        if (dataHandler.isRegister) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("phone", phone);
            String sign = SignUtil.sign(params, timestamp);
            ApiClient.getRestService().userRegisterSms(phone, timestamp, sign, callback);
        } else {
            ArrayMap<String, String> params = new ArrayMap<>();
            String token = UserDao.getInstance(this).getToken();
            params.put("phone", phone);
            params.put("token", token);
            String sign = SignUtil.sign(params, timestamp);
            ApiClient.getRestService().userResetPasswordSms(phone, token, timestamp, sign, callback);
        }

    }

    /**
     * Registration needs a non-empty phone, password and code plus the checked terms box; reset
     * needs the confirmation password instead of the terms. The button's background drawable swaps
     * together with its enabled flag.
     */
    private void refreshSubmitState() {
        boolean enabled;
        if (dataHandler.isRegister) {
            enabled = dataHandler.phone.get().length() > 0
                    && dataHandler.password.get().length() > 0
                    && dataHandler.verifyCode.get().length() > 0
                    && dataHandler.cbTerms.get();
        } else {
            enabled = dataHandler.phone.get().length() > 0
                    && dataHandler.password.get().length() > 0
                    && dataHandler.verifyCode.get().length() > 0
                    && dataHandler.againpassword.get().length() > 0;
        }
        binding.submitButton.setEnabled(enabled);
        int normalResId = R.drawable.sl_btn_corner25_red_light;
        int disabledResId = R.drawable.sl_btn_corner25_red_gray;
        int resId = enabled ? normalResId : disabledResId;
        binding.submitButton.setBackgroundResource(resId);
    }


    /**
     * Validation runs first, then the password is hashed with PasswordHasher before it is signed
     * and sent; the verify code goes as typed. Loading is switched on after the request is queued,
     * and each callback switches it off.
     */
    private void submitForm() {
        if (!validateForm()) return;

        final String phone = dataHandler.phone.get();
        String verifyCode = dataHandler.verifyCode.get();
        final String password = PasswordHasher.hash(dataHandler.password.get());
        long timestamp = System.currentTimeMillis() / 1000;

        if (dataHandler.isRegister) {
            // The signed map must hold exactly the values passed to userRegister, including
            // app_type and client_type of 3.
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("phone", phone);
            params.put("password", password);
            params.put("sms_verify", verifyCode);
            params.put("app_type", 3 + "");
            params.put("client_type", 3 + "");

            String sign = SignUtil.sign(params, timestamp);
           final RegisterActivity activity = this;
            ApiClient.getRestService().userRegister(phone, password, verifyCode, 3, 3, timestamp, sign, new Callback<RequestResult<UserEntity>>() {
                @Override
                public void failure(RetrofitError retrofitError) {
                    activity.getUiConfig().setShowLoading(false);
                    ApiClient.showRetrofitError(activity, retrofitError);
                }

                @Override
                public void success(RequestResult<UserEntity> userEntityRequestResult, Response response) {
                    activity.getUiConfig().setShowLoading(false);
                    if (ApiClient.handleResponse(activity, userEntityRequestResult))
                        return;
                    // After a successful registration the user is saved, the phone and the typed
                    // password are stored as the last login, and AuthenticActivity replaces this
                    // screen.
                    ToastUtils2.showToast("注册成功");
                    UserDao.getInstance(RegisterActivity.this.getApplicationContext()).saveUser(userEntityRequestResult.data);
                    PrefsManager.getInstance().putString("LAST_LOGIN_PHONE", phone);
                    PrefsManager.getInstance().putString("LAST_LOGIN_PASSWORD", dataHandler.password.get());

                    startActivity(new Intent(RegisterActivity.this,AuthenticActivity.class));
                    RegisterActivity.this.finish();
                }
            });
        } else {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("phone", phone);
            params.put("password", password);
            params.put("sms_verify", verifyCode);

            String sign = SignUtil.sign(params, timestamp);
            final RegisterActivity activity = this;
            ApiClient.getRestService().userResetPassword(phone, password, verifyCode, timestamp, sign, new Callback<RequestResult<UserEntity>>() {
                @Override
                public void failure(RetrofitError retrofitError) {
                    activity.getUiConfig().setShowLoading(false);
                    ApiClient.showRetrofitError(activity, retrofitError);
                }

                @Override
                public void success(RequestResult<UserEntity> userEntityRequestResult, Response response) {
                    activity.getUiConfig().setShowLoading(false);
                    if (ApiClient.handleResponse(activity, userEntityRequestResult))
                        return;
                    ToastUtils2.showToast("修改密码成功");
                    // On reset success the hashed value is stored as the last password and the
                    // screen closes.
                    PrefsManager.getInstance().putString("LAST_LOGIN_PASSWORD", password);
                    RegisterActivity.this.finish();
                }
            });
        }

        getUiConfig().setShowLoading(true);
    }

    /**
     * Parceler builds the wrapper that saves these fields. The non-null defaults let the length
     * checks in the listeners and refreshSubmitState run before any input.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {

        public boolean isRegister = false;
        public ObservableField<Integer> countDownSec = new ObservableField<>(0);
        public ObservableField<String> phone = new ObservableField<>("");
        public ObservableField<String> password = new ObservableField<>("");
        public ObservableField<String> verifyCode = new ObservableField<>("");
        public ObservableField<Boolean> isEnable = new ObservableField<>(false);
        public ObservableBoolean cbTerms = new ObservableBoolean();
        public ObservableField<String> againpassword = new ObservableField<>("");
        public String registerHint = "请输入密码";
        public String resetHint = "请输入新的密码";

        /**
         * Restores a handler saved under SAVED_STATE_DATA_HANDLER, or returns a fresh one when
         * there is no bundle or nothing was saved.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null)
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            return dataHandler == null ? new DataHandler() : dataHandler;
        }

    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty phone, empty password,
     * empty code, then a password under 6 characters ("abc12" fails). Reset mode then also rejects
     * an empty or mismatching confirmation.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(dataHandler.phone.get())) {
            ToastUtils2.showToast(getString(R.string.error_empty, "手机号码"));
            return false;
        }
        if (TextUtils.isEmpty(dataHandler.password.get())) {
            ToastUtils2.showToast(getString(R.string.error_empty, "密码"));
            return false;
        }
        if (TextUtils.isEmpty(dataHandler.verifyCode.get())) {
            ToastUtils2.showToast(getString(R.string.error_empty, "验证码"));
            return false;
        }
        if (dataHandler.password.get().length() < 6) {
            ToastUtils2.showToast(getString(R.string.error_text_length, "密码"));
            return false;
        }
        if (!dataHandler.isRegister) {
            if (TextUtils.isEmpty(dataHandler.againpassword.get())) {
                ToastUtils2.showToast("确认密码不能为空");
                return false;
            }
            if (!dataHandler.againpassword.get().equals(dataHandler.password.get())) {
                ToastUtils2.showToast("密码不一致");
                return false;
            }
        }
        return true;
    }

    private boolean validatePhone() {
        if (TextUtils.isEmpty(dataHandler.phone.get())) {
            ToastUtils2.showToast(getString(R.string.error_empty, "手机号码"));
            return false;
        }
        return true;
    }

    @Override
    protected void onCreateContent(ViewGroup contentContainer, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_register, contentContainer, true);
        dataHandler = DataHandler.create(savedInstanceState);
        // The Intent flag overrides whatever isRegister the restored handler carried; without the
        // extra the screen runs in reset mode.
        dataHandler.isRegister = getIntent().getBooleanExtra("SAVED_STATE_IS_REGISTER", false);
        binding.setDataHandler(dataHandler);
        binding.setClickHandler(new RegisterClickHandler(this));

        // fillUserPhone needs isRegister to be set first, and refreshSubmitState sets the initial
        // button state from the restored or default values.
        fillUserPhone();
        refreshSubmitState();
    }

    /**
     * Reads the UIConfig held by dataHandler, so it works only after onCreateContent has assigned
     * the handler.
     */
    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dataHandler must already be assigned here, both for getUiConfig and for the title
        // choice.
        BaseDataHandler.UIConfig uiConfig = getUiConfig();
        // The register or forgot-password title follows isRegister, and the
        // EXTRA_IS_RESET_PASSWORD extra replaces either one with the reset title.
        uiConfig.title = dataHandler.isRegister ? "注册账号" : "忘记密码";
        if (getIntent().getBooleanExtra("EXTRA_IS_RESET_PASSWORD", false))
            uiConfig.title = "重置密码";
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the timer so its callbacks stop updating the handler once the activity is gone.
        cancelCountDown();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The null check covers a save that happens before onCreateContent has assigned the
        // handler.
        if (dataHandler != null)
            dataHandler.save(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Resumes a countdown paused by onStop, starting from the seconds left at that moment.
        if (isCountingDown())
            startCountDown();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cancels the timer but keeps countDownSec so onStart can resume; the seconds spent
        // stopped are not subtracted.
        if (isCountingDown())
            cancelCountDown();
    }

}
