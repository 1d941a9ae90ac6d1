/*
 * Runs a credit authorization for the signed-in user through the CreditApp SDK. onCreate fills the
 * name and masked-ID fields from the current user, creates the CreditApp instance and then starts
 * tracking the terms checkbox. On submit, onSubmitClick requests signed params from the server and
 * startAuthenticate hands them to the SDK. The SDK's completion result goes back to the server
 * through notifyZhimaResult, after which the cached user is flagged and the screen finishes.
 * Activity results are forwarded to CreditApp, and CreditApp is destroyed with the activity.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.blankj.utilcode.util.EmptyUtils;
import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityCreditSesameBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.ZhimaVerifyBean;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.util.ActivityStack;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreditSesameActivity extends BaseBindingActivity {

    private DataHandler dataHandler;

    private ActivityCreditSesameBinding binding;

    private UserEntity user;

    /**
     * Created in initUserInfo and used by startAuthenticate; onDestroy releases it through
     * CreditApp.destroy.
     */
    private CreditApp creditApp;

    /**
     * Starts true, so a submit before the user touches the checkbox counts as agreed. After that
     * it follows the checkbox.
     */
    private boolean agreementChecked = true;


    /**
     * Hands the server-issued params and sign to the CreditApp SDK. creditApp is created in
     * initUserInfo.
     */
    private void startAuthenticate(String zhimaParams, String zhimaSign, String app_id) {
        // The extra params map is passed empty and sign_type as null.
        Map<String, String> authParams = new HashMap<String, String>();
        final String sign_type = null;
        creditApp.authenticate(this, app_id, sign_type, zhimaParams, zhimaSign, authParams,
                new ICreditListener() {
                    @Override
                    public void onComplete(Bundle result) {
                        // Both stay "" unless the result supplies them, so a missing or blank
                        // entry skips the server notification.
                        String sign = "";
                        String params = "";

                        // The "params" entry holds the params, any other entry the sign
                        if (result != null) {
                            Set<String> keySet = result.keySet();
                            for (String key : keySet) {
                                if ("params".equals(key)) {
                                    params = result.getString(key);
                                } else {
                                    // If the result has several keys other than "params", the last
                                    // one the key set yields becomes the sign.
                                    sign = result.getString(key);
                                }
                            }
                        }
                        if (!FormatUtil.isBlank(params) && !FormatUtil.isBlank(sign)) {
                            notifyZhimaResult(params, sign);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(Bundle result) {
                        ToastUtils2.showToast("芝麻信用认证失败");
                        if (result != null) {
                            Set<String> keySet = result.keySet();
                            for (String key : keySet) {
                            }
                        }
                    }
                });
    }


    private void bindTermsCheckbox() {

        // Keeps agreementChecked in step with every later change of the box, which onSubmitClick
        // checks.
        binding.cbRegistrationTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreementChecked = b;
            }
        });

    }

    /**
     * Loads the current user and fills in the name and masked ID. With no user or no ID number,
     * the fields stay empty. creditApp is always created.
     */
    private void initUserInfo() {

        getUiConfig().setTitle("芝麻信用");

        UserDao userDao = UserDao.getInstance(this);
        user = userDao.getCurrentUser();

        // EmptyUtils covers a null user. A blank id_number also leaves the name field empty, even
        // when real_name is set.
        if ((!EmptyUtils.isEmpty(user) && !FormatUtil.isBlank(user.id_number))) {

            binding.etName.setText(user.real_name);
            String idNumber = user.id_number;
            int length = idNumber.length();
            // Only the first 6 and the last 4 digits of an 18-digit ID number are shown
            String newIdNumber = "";
            // Example: "123456789012345678" is shown as "123456********5678", and a 15-character
            // ID shows as an empty field.
            if (!android.text.TextUtils.isEmpty(idNumber) && length == 18) {
                newIdNumber = idNumber.substring(0, 6) + "********" + idNumber.substring(length - 4, length);
            }
            binding.etCardId.setText(newIdNumber);
            // Runs before bindTermsCheckbox attaches the listener, so this initial check does not
            // pass through it.
            binding.cbRegistrationTerms.setChecked(agreementChecked);
        }
        // Runs whether or not a user was found, so startAuthenticate has an instance to call.
        creditApp = CreditApp.getOrCreateInstance(getApplication());
    }



    @Override
    protected void onCreateContent(final ViewGroup viewGroup, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_credit_sesame, viewGroup, true);
        binding.setPresenter(new CreditSesameClickHandler(this));
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);

    }


    /**
     * Posts the SDK's params and sign to the server and, on success, ends the flow. The signed map
     * holds the same keys and values as the request, and user.token is read, so user must be
     * loaded.
     */
    public void notifyZhimaResult(String zhimaParams, String zhimaSign) {

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("client_type", "0");
        map.put("ZhiMaSign", zhimaSign);
        map.put("ZhiMaParams", zhimaParams);
        map.put("token", user.token);
        // Whole seconds (12345 ms gives 12). The one value goes into both the request and
        // SignUtil.sign so they match.
        long timestamp = System.currentTimeMillis() / 1000;
        ApiClient.getRestService().userZhimaNotify(0, zhimaSign, zhimaParams, user.token, timestamp,
                SignUtil.sign(map, timestamp), new Callback<RequestResult<Object>>() {


            @Override
            public void success(RequestResult<Object> objectRequestResult, Response response) {

                // When handleResponse returns true, the callback stops here: no toast, navigation,
                // user update or finish.
                if (ApiClient.handleResponse(CreditSesameActivity.this, objectRequestResult)) {
                    return;
                }
                ToastUtils2.showToast(objectRequestResult.message);
                // Only a launch with this action leads on to the main screen. An open
                // HouseMainActivity gets the "ACTION_LOGIN_SUCCESS" local broadcast; otherwise a
                // new one is started.
                if ("AUTHENTIC_ACTIVITY_CREDIT_SESAME".equals(getIntent().getAction())) {
                    if (ActivityStack.getInstance(CreditSesameActivity.this).isActivityOpen(HouseMainActivity.class)) {
                        LocalBroadcastManager.getInstance(CreditSesameActivity.this)
                                .sendBroadcast(new Intent("ACTION_LOGIN_SUCCESS"));
                    } else {
                        startActivity(new Intent(CreditSesameActivity.this,HouseMainActivity.class));
                    }
                }

                // Sets the flag on the cached user before refreshUser is asked to refresh.
                UserDao.getInstance(CreditSesameActivity.this).getCurrentUser().sesame_credit = 1;
                UserDao.getInstance(CreditSesameActivity.this).refreshUser("ACTION_CREDIT_SESAME");
                // Reached on every success that handleResponse did not take over, whatever the
                // launch action.
                finish();

            }
            @Override
            public void failure(RetrofitError error) {
                // On failure the screen stays open and the user stays unflagged, so the user can
                // submit again.
                ApiClient.showRetrofitError(CreditSesameActivity.this, error);
            }
        });
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its requestCode, is passed to CreditApp as well.
        CreditApp.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bindTermsCheckbox so that the initial setChecked runs before the listener
        // exists.
        initUserInfo();
        bindTermsCheckbox();
    }

    public class CreditSesameClickHandler extends ActivityHolder{

        public CreditSesameClickHandler(AppCompatActivity activity) {
            super(activity);
        }

        /**
         * Without agreement, a launch with "AUTHENTIC_ACTIVITY_CREDIT_SESAME" skips authorization
         * and moves on to the main screen, as the success path does. Any other launch only shows a
         * toast. With agreement it requests signed params for the user's name, ID and token.
         */
        public void onSubmitClick(View view) {
            if (!agreementChecked) {
                if ("AUTHENTIC_ACTIVITY_CREDIT_SESAME".equals(CreditSesameActivity.this.getIntent().getAction())) {
                    if (ActivityStack.getInstance(CreditSesameActivity.this).isActivityOpen(HouseMainActivity.class)) {
                        LocalBroadcastManager.getInstance(CreditSesameActivity.this)
                                .sendBroadcast(new Intent("ACTION_LOGIN_SUCCESS"));
                    } else {
                        CreditSesameActivity.this.startActivity(new Intent(CreditSesameActivity.this,HouseMainActivity.class));
                    }
                    CreditSesameActivity.this.finish();
                } else {
                    ToastUtils2.showToast("您没有同意服务协议!");
                }
                return;
            }
            // Each callback below clears the loading state before doing anything else.
            CreditSesameActivity.this.getUiConfig().setShowLoading(true);
            ArrayMap<String, String> zhimaParams = new ArrayMap<>();
            // Reads user fields, so this depends on initUserInfo having loaded a user.
            zhimaParams.put("real_name", user.real_name);
            zhimaParams.put("id_number", user.id_number);
            zhimaParams.put("token", user.token);
            long timestamp = System.currentTimeMillis() / 1000;
            ApiClient.getRestService().userZhimaVerify(user.real_name, user.id_number, user.token, timestamp,
                    SignUtil.sign(zhimaParams, timestamp), new Callback<RequestResult<ZhimaVerifyBean>>() {
                @Override
                public void success(RequestResult<ZhimaVerifyBean> zhimaRequestResult, Response response) {
                    CreditSesameActivity.this.getUiConfig().setShowLoading(false);

                    if (ApiClient.handleResponse(CreditSesameActivity.this, zhimaRequestResult)) {
                        return;
                    }
                    // Uses data directly once handleResponse has returned false.
                    String zhimaParams = zhimaRequestResult.data.params;
                    String zhimaSign = zhimaRequestResult.data.sign;
                    startAuthenticate(zhimaParams, zhimaSign, "YOUR_ZHIMA_APP_ID");

                }

                @Override
                public void failure(RetrofitError error) {
                    CreditSesameActivity.this.getUiConfig().setShowLoading(false);
                    ApiClient.showRetrofitError(CreditSesameActivity.this, error);
                }
            });
        }

        /**
         * Opens the guide screen on top, without finishing this one.
         */
        public void onGuideClick(View view) {
            CreditSesameActivity.this.startActivity(new Intent(CreditSesameActivity.this, CreditSesameGuideActivity.class));
        }
    }


    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Restores from the "SAVED_STATE_DATA_HANDLER" bundle entry when it unwraps to a handler,
         * and creates a new one otherwise.
         */
        public static DataHandler create(final Bundle savedInstanceState) {

            DataHandler fetchedDataHandler = null;
            if (savedInstanceState != null) {
                fetchedDataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (fetchedDataHandler == null) {
                fetchedDataHandler = new DataHandler();
            }

            return fetchedDataHandler;
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, releasing the CreditApp instance that initUserInfo created.
        CreditApp.destroy();
    }
}
