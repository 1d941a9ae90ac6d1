/*
 * Login screen where the user enters a phone number and password. A successful server login
 * records the phone in the Session preferences, returns RESULT_OK and closes the screen. initView
 * binds a DataHandler, restored from saved state or new, whose phone may be prefilled from the
 * SAVED_STATE_PHONE extra. onCreate hides the title, attaches text watchers, replaces the phone
 * with the last saved login phone if one exists, and sets the login button state.
 * LoginClickHandler routes layout clicks to login, to RegisterActivity in register or reset mode,
 * or to finish, and a RESULT_OK from RegisterActivity closes this screen as well.
 */
package com.calnenix.android.zuwojia.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityLoginBinding;
import com.calnenix.android.zuwojia.model.User;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.util.CryptoUtil;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends BaseActivity {
    public final static String TAG = "LoginActivity";

    /**
     * Request code for RegisterActivity in both register and reset modes, checked in
     * onActivityResult.
     */
    private static final int REQUEST_REGISTER = 1001;

    private ActivityLoginBinding binding;
    private DataHandler dataHandler;

    @Override
    protected void initView(ViewGroup containerView, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_login, containerView, true);
        dataHandler = DataHandler.create(savedInstanceState);

        // Applied before the binding is set, so the prefilled number is present at first bind;
        // restoreLastPhone in onCreate can still overwrite it.
        String paramPhone = getIntent().getStringExtra("SAVED_STATE_PHONE");
        if (!TextUtils.isEmpty(paramPhone)) {
            dataHandler.phone.set(paramPhone);
        }

        binding.setDataHandler(dataHandler);
        binding.setClickHandler(new LoginClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getUiConfig reads dataHandler, so these calls rely on initView having assigned it
        // already.
        getUiConfig().setShowTitle(false);
        getUiConfig().notifyChange();
        // Watchers are attached before the phone is restored, and the button state is computed
        // last, so it reflects the final phone value.
        bindTextWatchers();
        restoreLastPhone();
        updateLoginButton();
    }

    private void restoreLastPhone() {
        String phone = getLastLoginPhone();
        // A null from preferences means no earlier login was saved, and the current phone is then
        // kept.
        if (phone != null) {
            dataHandler.phone.set(phone);
            dataHandler.notifyChange();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dataHandler != null) {
            dataHandler.save(outState);
        }
    }

    private void bindTextWatchers() {
        binding.etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The field is replaced only when the text really changed, and a null old value
                // counts as changed. The handler gets a new ObservableField instead of a set call
                // on the existing one.
                String oldValue = dataHandler.phone.get();
                String newValue = s.toString();
                if (oldValue == null || !oldValue.equals(newValue)) {
                    dataHandler.phone = new ObservableField<>(newValue);
                    updateLoginButton();
                }
            }
        });
        binding.etPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String oldValue = dataHandler.password.get();
                String newValue = s.toString();
                if (oldValue == null || !oldValue.equals(newValue)) {
                    dataHandler.password = new ObservableField<>(newValue);
                    updateLoginButton();
                }
            }
        });
    }

    private void updateLoginButton() {
        // The button is enabled only when both fields are non-empty. For example, phone "123" with
        // an empty password gives false and the gray background. This relies on both fields
        // holding non-null strings.
        boolean enabled = dataHandler.phone.get().length() > 0
                && dataHandler.password.get().length() > 0;
        binding.btnLogin.setEnabled(enabled);

        // The drawable is switched together with setEnabled so the button's look matches its
        // state.
        int resId = enabled
                ? R.drawable.sl_btn_corner25_red_light
                : R.drawable.sl_btn_corner25_red_gray;
        binding.btnLogin.setBackgroundResource(resId);
    }

    private String getLastLoginPhone() {
        // The private Session preference file holds LAST_LOGIN_PHONE, which saveLastLoginPhone
        // writes after a successful login.
        SharedPreferences preferences = getSharedPreferences("Session", Context.MODE_PRIVATE);
        return preferences.getString("LAST_LOGIN_PHONE", null);
    }

    private void saveLastLoginPhone(String phone) {
        SharedPreferences preferences = getSharedPreferences("Session", Context.MODE_PRIVATE);
        // apply writes in the background, so the activity can finish right after without waiting.
        preferences.edit()
                .putString("LAST_LOGIN_PHONE", phone)
                .apply();
    }

    public static class LoginClickHandler extends BaseClickHandler {
        public LoginClickHandler(BaseActivity activity) {
            super(activity);
        }

        public void onLoginClick(View view) {
            LoginActivity loginActivity = (LoginActivity) activity;
            // Reads the field values at click time; the empty-value checks happen inside login.
            loginActivity.login(loginActivity.dataHandler.phone.get(), loginActivity.dataHandler.password.get());
        }

        public void onRegisterClick(View view) {
            ((LoginActivity) activity).openRegisterMode();
        }

        public void onForgotClick(View view) {
            ((LoginActivity) activity).openResetScreen();
        }

        public void onCloseClick(View view) {
            // Closes without calling setResult, so the caller gets the default canceled result.
            activity.finish();
        }
    }

    /**
     * The boolean extra SAVED_STATE_IS_REGISTER is true from openRegisterMode and false from
     * openResetScreen.
     */
    private void openRegisterScreen(boolean register) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("SAVED_STATE_IS_REGISTER", register);
        startActivityForResult(intent, REQUEST_REGISTER);
    }

    private void openRegisterMode() {
        openRegisterScreen(true);
    }

    private void openResetScreen() {
        openRegisterScreen(false);
    }

    private void login(final String phone, String password) {
        // Empty fields return early with a toast, before any loading indicator or request.
        if (TextUtils.isEmpty(phone)) {
            toastHelper.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toastHelper.show("请输入密码");
            return;
        }

        // Loading is turned on here and off in both callbacks, so it clears whether the call
        // succeeds or fails.
        getUiConfig().setShowLoading(true);

        final LoginActivity activity = this;

        // Sends CryptoUtil.hash(password) rather than the typed string. phone is final so the
        // success callback can save it.
        ApiClient.get(activity).userLogin(phone, CryptoUtil.hash(password),
                RetrofitCallbacks.wrap(new Callback<RequestResult<User>>() {
                    @Override
                    public void success(RequestResult<User> data, Response response) {
                        getUiConfig().setShowLoading(false);
                        // A successful response can still carry an error. Only when
                        // ApiClient.hasError reports none is the phone saved and RESULT_OK
                        // returned.
                        if (!ApiClient.hasError(activity, data)) {
                            saveLastLoginPhone(phone);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        getUiConfig().setShowLoading(false);
                        ApiClient.handleFailure(activity, error);
                    }
                })
        );
    }

    private void onSubmitNoop() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for REQUEST_REGISTER closes this screen; every result is still passed on
        // to the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_REGISTER:
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Both fields start as empty strings rather than null, which updateLoginButton relies on
         * when it calls length().
         */
        public ObservableField<String> phone = new ObservableField<>("");
        public ObservableField<String> password = new ObservableField<>("");

        /**
         * Returns the handler stored under SAVED_STATE_DATA_HANDLER if unwrapping yields one.
         * Otherwise it returns a new handler with an empty phone and password.
         */
        static public DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new DataHandler();
            }
            return dataHandler;
        }
    }
}
