/*
 * Identity verification screen. The user enters a real name and an 18-character ID number and
 * picks a sex; the submit button is enabled only while both fields are filled. Submitting signs
 * the form values with a timestamp and posts them. On success, the current user record is updated
 * and saved, and the flow continues to CreditSesameActivity. A clickable span in the agreement
 * text fetches a protocol link from the server and opens it in WebViewActivity. Sex and UI config
 * live in DataHandler, which is restored from the saved bundle; updateSubmitState copies name and
 * ID number into fields.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.SpanUtils;
import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityAuthenticBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.UserAuthorizationState;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.JsonUtil;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import java.util.Map;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthenticActivity extends BaseBindingActivity {

    private DataHandler dataHandler;
    private ActivityAuthenticBinding binding;
    final Context context = this;
    private String idNumber;
    private String realName;
    private UserEntity user;
    private String protocolUrl;

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Starts at 1 and is changed by the radio group listener. The value is sent as the sex
         * parameter and stored on the user after a successful submit.
         */
        public ObservableField<Integer> sex = new ObservableField<>(1); //1男，0女

        /**
         * Uses the bundle entry SAVED_STATE_DATA_HANDLER when it is present. Otherwise it creates
         * a new handler whose sex starts at 1.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler == null ? new DataHandler() : dataHandler;
        }
    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_authentic, parent, true);
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setPresenter(new AuthenticClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void goBack() {
        // When the launcher passed BACK_BUTTON_TYPE 1, going back opens LoginActivity before this
        // screen closes. Any other value, or none, just finishes.
        if (getIntent().getIntExtra("BACK_BUTTON_TYPE", 0) == 1) {
            startActivity(new Intent(context, LoginActivity.class));
        }
        finish();
    }

    public void openAgreementLink() {

        //getProtocol
        getUiConfig().setShowLoading(true);

        // 增加签名参数
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", "6");
        // Seconds since the epoch; for example, 12,345,678 ms gives 12,345. The same timestamp
        // goes to SignUtil.sign and to the request, so both use one value. The signed params hold
        // only type "6", matching the 6 passed to getProtocol.
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = SignUtil.sign(params, timestamp);

        ApiClient.getRestService().getProtocol(6, timestamp, sign, new Callback<RequestResult<?>>() {
            @Override
            public void success(RequestResult<?> result, Response response) {
                handleResult(result, response);
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(AuthenticActivity.this, error);
            }

            public void handleResult(RequestResult<?> result, Response response) {
                getUiConfig().setShowLoading(false);
                // The link is read only when ApiClient.handleResponse returns false. The data is
                // turned into JSON and back into a map so its "link" entry can be read.
                if (!ApiClient.handleResponse(AuthenticActivity.this, result)) {

                    String jsonStr = JsonUtil.toJson(result.data);
                    Map mapJson = JsonUtil.fromJsonToMap(jsonStr);

                    protocolUrl = (String) mapJson.get("link");
                    openProtocolWebView();
                }

            }
        });

    }

    public static class AuthenticClickHandler extends ActivityHolder {

        /**
         * The activity that created this handler; clicks go to it.
         */
        public AuthenticActivity activity;

        public AuthenticClickHandler(AppCompatActivity activity) {
            super(activity);
            // The cast means this handler must be created with an AuthenticActivity, as
            // onCreateContent does.
            this.activity = (AuthenticActivity) activity;
        }

        //提交、跳转到芝麻信用认证
        public void onSubmitClick(View v) {
            activity.submitAuthentication();
        }
    }

    private void setupAgreementLink() {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openAgreementLink();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2D89F6"));
                ds.setUnderlineText(true);
            }
        };
        // Without LinkMovementMethod the span would be drawn but would not react to taps.
        binding.tvView.setMovementMethod(LinkMovementMethod.getInstance());

        // Only the second piece, the certificate name, gets the click span, which updateDrawState
        // draws blue and underlined.
        CharSequence textAs = new SpanUtils()
                .append("同意授权申请")
                .append("CA数字证书")
                .setClickSpan(clickableSpan)
                .create();

        binding.tvView.setText(textAs);
    }


    private void openProtocolWebView() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "CA数字证书");
        intent.putExtra("webViewUrl", protocolUrl);
        startActivity(intent);
    }

    private void setupListeners() {

        binding.rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The male id sets sex to 1 and the female id sets it to 0. Any other id leaves
                // sex unchanged, and the button state is rechecked either way.
                if (id == binding.rbMale.getId()) {
                    dataHandler.sex.set(1);
                } else if (id == binding.rbFemale.getId()) {
                    dataHandler.sex.set(0);
                }
                updateSubmitState();
            }
        });

        binding.etName.addTextChangedListener(new FormTextWatcher());
        binding.etIDCard.addTextChangedListener(new FormTextWatcher());
    }


    //提交、跳转到芝麻信用认证
    private void submitAuthentication() {
        // The current user is loaded from UserDao on the first submit and kept for later submits
        // and for the success handler.
        if (user == null)
            user = UserDao.getInstance(this).getCurrentUser();
        getUiConfig().setShowLoading(true);
        // The button stays disabled while the request runs so it cannot be sent twice. Both
        // callback paths enable it again.
        binding.btnSubmit.setEnabled(false);


        ArrayMap<String, String> apiParams = new ArrayMap<>();
        int applyCa = binding.cbView.isChecked() ? 1 : 0;

        apiParams.put("id_number", idNumber);
        apiParams.put("name", realName);
        // Integers become text for signing; for example, sex 0 and an unchecked box give "0" and
        // "0". The request itself carries the same values as ints.
        apiParams.put("sex", String.valueOf(dataHandler.sex.get() + ""));
        apiParams.put("apply_ca", String.valueOf(applyCa + ""));
        apiParams.put("token", user.token);

        long timestamp = System.currentTimeMillis() / 1000;
        String sign = SignUtil.sign(apiParams, timestamp);

        ApiClient.getRestService().authentication(idNumber, realName, dataHandler.sex.get(), applyCa, user.token, timestamp, sign, new Callback<RequestResult<?>>() {
            @Override
            public void success(RequestResult<?> result, Response response) {
                handleResult(result, response);
            }

            @Override
            public void failure(RetrofitError error) {
                binding.btnSubmit.setEnabled(true);
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(context, error);
            }

            public void handleResult(RequestResult<?> result, Response response) {
                binding.btnSubmit.setEnabled(true);
                getUiConfig().setShowLoading(false);
                // On success, the user's sex, state, ID number and real name are updated locally
                // and saved, and the default user is refreshed before moving on. finish then
                // removes this screen from the back stack.
                if (!ApiClient.handleResponse(context, result)) {
                    ToastUtils2.showToast("认证成功");
                    user.sex = dataHandler.sex.get();
                    user.state = UserAuthorizationState.AUTHORIZED.getValue();
                    user.id_number = idNumber;
                    user.real_name = realName;
                    UserDao.getInstance(context).saveUser(user);
                    UserDao.getInstance(context).refreshUserDefault();
                    Intent intent = new Intent(context, CreditSesameActivity.class);
                    intent.setAction("AUTHENTIC_ACTIVITY_CREDIT_SESAME");
                    startActivity(intent);
                    finish();

                }

            }
        });
    }

    private void updateSubmitState() {
        // The entered text is copied into realName and idNumber here. submitAuthentication sends
        // these copies rather than reading the fields again.
        realName = binding.etName.getText().toString();
        idNumber = binding.etIDCard.getText().toString();

        boolean isNameReady = !FormatUtil.isBlank(realName);
        // For example, a name "A" with a 17-character ID keeps the button disabled, and typing the
        // 18th character enables it. A blank name or blank ID always disables it.
        boolean isIDCardReady = !FormatUtil.isBlank(idNumber) && idNumber.length() == 18;
        boolean canSubmit = isIDCardReady && isNameReady;
        binding.btnSubmit.setEnabled(canSubmit);
    }

    private class FormTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            // Runs on every edit of either field, so the button tracks the input.
            updateSubmitState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getUiConfig and the setup methods use dataHandler and binding, which onCreateContent
        // must have set by this point.
        getUiConfig().setTitle("身份认证");
        setupListeners();
        setupAgreementLink();
    }

}
