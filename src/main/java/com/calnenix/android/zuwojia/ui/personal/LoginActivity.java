/*
 * Login screen that keeps the phone, password and UI config in a DataHandler bound to the layout.
 * Text watchers copy the input into that handler and enable the login button only when both fields
 * are non-empty. The bound presenter calls login, which hashes the password, signs the request and
 * posts it. On success, login caches the phone and the hash, saves the returned user, and then
 * routes to authentication or to the main screen. Keyboard callbacks collapse or expand the header
 * with staggered animations, and DataHandler is saved to and restored from the instance-state
 * Bundle.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.DisplayUtil;
import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.LoginActivityBinding;
import com.calnenix.android.zuwojia.manager.UpdateChecker;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.UserAuthorizationState;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.util.ActivityStack;
import com.calnenix.android.zuwojia.util.AnimUtils;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.KeyboardWatcher;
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

/**
 * 登录页
 */
public class LoginActivity extends BaseBindingActivity implements KeyboardWatcher.KeyboardListener {
    /**
     * Inflated in onCreateContent. The listeners, the keyboard callbacks and updateLoginButton all
     * reach views through it.
     */
    private LoginActivityBinding binding;
    /**
     * Restored from saved state or newly created in onCreateContent. Everything that reads input
     * or uiConfig goes through it.
     */
    private DataHandler dataHandler;

    /**
     * Created in onCreateContent and detached in onDestroy.
     */
    private KeyboardWatcher keyboardWatcher;
    /**
     * Main-looper handler created in onCreate. The keyboard callbacks use it to delay their later
     * animation steps.
     */
    private Handler handler;
    /**
     * Set in onCreate from DisplayUtil.dip2px(this, 180). It serves as the collapse and expand
     * distance for collapseView.
     */
    private int translationDistance;
    /**
     * Hash of the password from the latest login attempt. The success callback reads it to cache
     * and store it with the user.
     */
    private String encryptedPassword;

    private void login(final String phone, final String password) {
        // The keyboard is hidden on every path, including when validation fails.
        CommonUtils.hideKeyboard(LoginActivity.this);

        // The phone is checked before the password, so when both are empty only the phone toast
        // appears.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showToast("请输入手机号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils2.showToast("请输入密码");
        } else {
            // Loading is shown here, and both the success and failure callbacks turn it off.
            getUiConfig().setShowLoading(true);

            encryptedPassword =  PasswordHasher.hash(password);
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("phone", phone);
            map.put("password", encryptedPassword);
            // The 3 values put into the signed map are the same ones passed as ints to userLogin,
            // so the signature matches what is sent.
            map.put("app_type", 3 + "");
            map.put("client_type", 3 + "");
            // Time in whole seconds; for example, 12,345,678 ms becomes 12,345 s. The same value
            // is both signed and sent.
            final long timestamp = System.currentTimeMillis() / 1000;
            // The signature covers the hash, not the raw password, together with phone, both type
            // values and the timestamp.
            String sign = SignUtil.sign(map, timestamp);

            ApiClient.getRestService().userLogin(
                    phone,
                    encryptedPassword,
                    3,
                    3,
                    timestamp,
                    sign,
                    new Callback<RequestResult<UserEntity>>() {
                        @Override
                        public void success(RequestResult<UserEntity> requestResult, Response response) {
                            getUiConfig().setShowLoading(false);
                            // Only when handleResponse returns false is the result treated as a
                            // successful login.
                            if (!ApiClient.handleResponse(LoginActivity.this, requestResult)) {

                                // 缓存手机号，下次登录默认显示之前的手机号
                                PrefsManager.getInstance().putString("LAST_LOGIN_PHONE", phone);
                                PrefsManager.getInstance().putString("LAST_LOGIN_PASSWORD", encryptedPassword);

                                // The hash is copied into the returned user before saving, so the
                                // stored record carries it.
                                requestResult.data.password = encryptedPassword;
                                UserDao.getInstance(LoginActivity.this).saveUser(requestResult.data);

                                // For an unauthorized user, the other tracked activities are
                                // cleared and this one is re-added before AuthenticActivity opens.
                                // This activity is not finished on that path.
                                if (userModel.getCurrentUser().state == UserAuthorizationState.UNAUTHORIZED.getValue()) {
                                    ActivityStack.getInstance(LoginActivity.this).clearOpenActivities();
                                    ActivityStack.getInstance(LoginActivity.this).addToStack(LoginActivity.this);
                                    startActivity(new Intent(LoginActivity.this, AuthenticActivity.class));
                                } else {
                                    // If the main screen is already open, a local
                                    // ACTION_LOGIN_SUCCESS broadcast is sent instead of starting
                                    // it again. Either way this screen then finishes.
                                    if (ActivityStack.getInstance(LoginActivity.this).isActivityOpen(HouseMainActivity.class)) {
                                        LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(new Intent("ACTION_LOGIN_SUCCESS"));

                                    } else {
                                        startActivity(new Intent(LoginActivity.this, HouseMainActivity.class));
                                    }
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            getUiConfig().setShowLoading(false);
                            // The error is passed to ApiClient for display, and no navigation
                            // happens.
                            ApiClient.showRetrofitError(LoginActivity.this, error);
                        }
                    });
        }
    }

    /**
     * Passes the flag under SAVED_STATE_IS_REGISTER. showRegister passes true and showLogin passes
     * false.
     */
    private void openRegisterActivity(boolean analyticsEventParam) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("SAVED_STATE_IS_REGISTER", analyticsEventParam);
        startActivity(intent);
    }

    /**
     * Its only action is an update check through UpdateChecker.
     */
    private void registerEventListener() {
        UpdateChecker.getInstance().checkUpdate(this);
    }

    private void bindListeners() {
        binding.etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String last = dataHandler.phone.get();
                String current = editable.toString();
                // Runs only when the text actually differs from the stored value. It replaces the
                // field object rather than calling set, then recomputes the button state.
                if (last == null || !last.equals(current)) {
                    dataHandler.phone = new ObservableField<>(current);
                    updateLoginButton();
                }
            }
        });

        binding.etPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String last = dataHandler.password.get();
                String current = editable.toString();
                if (last == null || !last.equals(current)) {
                    dataHandler.password = new ObservableField<>(current);
                    updateLoginButton();
                }
            }
        });

        binding.etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On focus, the hint is hidden. On blur, it is shown again only if FormatUtil
                // rejects the stored phone, so a valid number leaves it hidden.
                if (hasFocus) {
                    binding.ivPhone.setImageDrawable(getResources().getDrawable(R.drawable.ic_account_sel));
                    binding.tvHintPhone.setVisibility(View.INVISIBLE);
                } else {
                    binding.ivPhone.setImageDrawable(getResources().getDrawable(R.drawable.ic_account));
                    if (!FormatUtil.isPhoneNumber(dataHandler.phone.get())) {
                        binding.tvHintPhone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        binding.etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    binding.ivPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_sel));
                } else {
                    binding.ivPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_password));
                }
            }
        });

    }

    /**
     * Requires both the phone and the password to be non-empty. For example, phone "138" with
     * password "" disables the button and picks the gray background. It calls length on both
     * values, so neither may be null.
     */
    private void updateLoginButton() {
        boolean phoneNumOk = dataHandler.phone.get().length() > 0;
        boolean passwordOk = dataHandler.password.get().length() > 0;
        boolean loginEnable = phoneNumOk && passwordOk;

        binding.loginButton.setEnabled(loginEnable);
        int resId = loginEnable ? R.drawable.sl_btn_corner25_red_light : R.drawable.sl_btn_corner25_red_gray;
        binding.loginButton.setBackgroundResource(resId);
    }

    private void showRegister() {
        openRegisterActivity(true);
    }

    private void showLogin() {
        openRegisterActivity(false);
    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        // The layout is attached to parent immediately. After this the binding's views exist for
        // every later step.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_login, parent, true);
        dataHandler = DataHandler.create(savedInstanceState);

        // Pre-fills the phone cached by the last successful login. It uses set on the existing
        // field, so the bound view shows it.
        String phone = PrefsManager.getInstance().getString("LAST_LOGIN_PHONE");
        if (!TextUtils.isEmpty(phone)) {
            dataHandler.phone.set(phone);
        }

        binding.setDataHandler(dataHandler);
        binding.setPresenter(new LoginClickHandler(this));

        // This activity receives the onKeyboardShown and onKeyboardHidden callbacks.
        keyboardWatcher = new KeyboardWatcher(this);
        keyboardWatcher.setListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hands the touch to the window's views, and falls back to onTouchEvent only if none of
        // them consumes it.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Dereferences dataHandler, so it works only after onCreateContent has assigned it.
        return dataHandler.uiConfig.get();
    }

    // 键盘弹出时收起顶部区域，隐藏背景图
    @Override
    public void onKeyboardShown() {
        // Starts the header collapse at once, fades the top area 50 ms later, and hides the
        // background at 350 ms. At that point both 200 ms animations have ended, since 50 + 200 =
        // 250.
        AnimUtils.collapseHeight(binding.collapseView, translationDistance, translationDistance
                , 200);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimUtils.animateAlphaScale(binding.rlTopMain, 1, 0
                        , 200);
            }
        }, 50);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.imageBg.setVisibility(View.GONE);
            }
        }, 350);
    }

    // 键盘收起时展开顶部区域，显示背景图
    @Override
    public void onKeyboardHidden() {
        // Mirrors onKeyboardShown, expanding back to 0. The background reappears at 350 ms, after
        // the fade-in that runs from 50 ms to 250 ms.
        AnimUtils.expandHeight(binding.collapseView, translationDistance, 0, 200);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimUtils.animateAlphaScale(binding.rlTopMain, 0, 1
                        , 200);
            }
        }, 50);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.imageBg.setVisibility(View.VISIBLE);
            }
        }, 350);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls getUiConfig after super.onCreate, so dataHandler must already be set by then.
        getUiConfig().setShowTitle(false);     // 隐藏标题栏
        getUiConfig().notifyChange();
        bindListeners();
        // Sets the initial button state, including for a phone pre-filled from prefs.
        updateLoginButton();

        ActivityStack.getInstance(this).addTracked(this);
        registerEventListener();

        // The handler and the distance are assigned here, and both keyboard callbacks depend on
        // them.
        translationDistance = DisplayUtil.dip2px(this, 180);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onDestroy() {
        // Guards the case where onCreateContent never created the watcher.
        if(keyboardWatcher != null) {
            keyboardWatcher.detach();
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // create later reads the saved handler back from the SAVED_STATE_DATA_HANDLER entry of the
        // Bundle.
        if(dataHandler != null) {
            dataHandler.save(outState);
        }
    }

    /**
     * Both strings start as "", so a new instance satisfies updateLoginButton's length checks. It
     * is parceled through LoginActivity$DataHandler$$Parcelable.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public ObservableField<String> phone = new ObservableField<>("");
        public ObservableField<String> password = new ObservableField<>("");
        public DataHandler() {
        }

        /**
         * Returns the unwrapped saved handler when the Bundle has one. When there is no Bundle or
         * no saved entry, it returns a fresh instance.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;

            if(savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState
                        .getParcelable("SAVED_STATE_DATA_HANDLER"));
            }


            return dataHandler != null ? dataHandler : new DataHandler();
        }
    }

    /**
     * Presenter bound to the layout. Every method casts activity to LoginActivity, so it works
     * only when built with a LoginActivity.
     */
    public static class LoginClickHandler extends ActivityHolder {
        public LoginClickHandler(BaseBindingActivity activity) {
            super(activity);
        }

        /**
         * Sends the handler's current phone and password values, which the text watchers keep in
         * sync.
         */
        public void onSubmitClick(View view) {
            LoginActivity loginActivity = (LoginActivity) activity;
            loginActivity.login(
                loginActivity.dataHandler.phone.get(),
                loginActivity.dataHandler.password.get()
            );
        }

        public void onRegisterClick(View view) {
            ((LoginActivity) activity).showRegister();
        }

        public void onLoginTabClick(View view) {
            ((LoginActivity) activity).showLogin();
        }

        /**
         * Opens the login guide only when the main screen is not already open. In both cases this
         * screen finishes.
         */
        public void onSkipClick(View view) {
            LoginActivity loginActivity = (LoginActivity) activity;
            if(!ActivityStack.getInstance(loginActivity).isActivityOpen(HouseMainActivity.class)) {
                loginActivity.startActivity(new Intent(loginActivity, LoginGuideActivity.class));
            }
            loginActivity.finish();
        }
    }
}
