/*
 * Shows a tenant's details, or lets the user find a tenant by phone number and SMS code. A tenant
 * passed in the intent is shown at once. Otherwise the user types a phone, requests a code through
 * sendSmsCode, then submits it through verifySmsCode, and the returned tenant is shown. Pressing
 * submit while the details panel is visible sends the tenant, with the typed code attached, as a
 * local broadcast and closes the screen. The text watchers, the click handler and the network
 * callbacks share the phone and smsCode fields, the timer and the observables in TenantInfoState,
 * and countdownSeconds carries the resend countdown across stop and start.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityTenantInformationBinding;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.model.RentState;
import com.calnenix.android.zuwojia.model.SendState;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcels;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 租客信息
 */

public class TenantInformationActivity extends BaseBindingActivity{

    private ActivityTenantInformationBinding binding;
    /**
     * Bound to the layout; countdownSeconds and sendEnabled drive the send button, and uiConfig
     * supplies the title and loading state.
     */
    private TenantInfoState viewState;
    /**
     * Non-null only while a countdown is ticking; onStop, stopCountDown and startCountDown's own
     * reset null it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Comes from the intent or from a successful verification and stays null until one of them
     * sets it; the details-panel branch of onSubmitClick dereferences it.
     */
    private UserEntity tenant;
    private String smsCode;
    /**
     * Starts as "" because stopCountDown reads its length, and that can happen before any text has
     * been entered.
     */
    private String phone = "";

    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_tenant_information, container, true);
        binding.setClickHandler(new ClickHandler(this));
        binding.setDataHandler(viewState = TenantInfoState.restore(savedInstanceState));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // viewState must already be assigned by onCreateContent, or this throws a
        // NullPointerException.
        return viewState.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().setTitle("租客信息");

        loadTenant();
        addTextWatchers();
    }

    private void loadTenant() {
        // Null when the extra is absent; fillTenantInfo then does nothing and the screen stays in
        // input mode.
        tenant = (UserEntity) getIntent().getSerializableExtra("EXTRA_TENANT_INFO");
        fillTenantInfo();
    }


    @Override
    protected void onStart() {
        super.onStart();

        // onStop cancels the timer but keeps countdownSeconds, so the countdown resumes from the
        // last tick: 42 seconds left at stop restarts a 42-second timer here.
        if (isCountingDown()) startCountDown();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cancels directly instead of calling stopCountDown so that countdownSeconds is not reset
        // to 0.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Does nothing after onStop has run, because countDownTimer is already null.
        stopCountDown();
    }

    @Override
    protected void onClickRightButton3() {
        super.onClickRightButton3();
        // Switches back to input mode. The details panel becomes INVISIBLE, not GONE, and
        // onSubmitClick checks only for "not VISIBLE", so the next submit verifies a code.
        // Clearing the fields fires the watchers, which disable the submit button.
        binding.llInput.setVisibility(View.VISIBLE);
        binding.llTenantInfo.setVisibility(View.INVISIBLE);
        binding.etPhone.setText("");
        binding.etSmsCode.setText("");
        binding.btnSubmit.setText("提交");
    }

    private void addTextWatchers() {
        binding.etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                String phone = s.toString();
                // Send is enabled only for exactly 11 characters while no countdown is running; 10
                // or 12 characters disable it.
                viewState.sendEnabled.set(phone.length() == 11 && viewState.countdownSeconds.get() == 0);
                updateSubmitButton();
            }
        });

        binding.etSmsCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }
        });
    }


    /**
     * Also refreshes the shared phone and smsCode fields that sendSmsCode, stopCountDown and the
     * help dialog read.
     */
    private void updateSubmitButton() {
        phone = binding.etPhone.getText().toString();
        smsCode = binding.etSmsCode.getText().toString();
        binding.btnSubmit.setEnabled(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode));
    }

    //发送验证码的调用
    private void sendSmsCode() {
        getUiConfig().setShowLoading(true);
        // Keeps send disabled until a reply or error arrives, so the request cannot be fired
        // twice; both callbacks turn it back on.
        viewState.sendEnabled.set(false);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone",phone);
        String token = UserDao.getInstance(this).getCurrentUser().token;
        map.put("token",token);
        // Whole seconds since the epoch; the same value is signed together with phone and token
        // and is also sent as a request argument.
        long timestamp = System.currentTimeMillis()/1000;
        ApiClient.getRestService().sendSignToTenantSms(SignUtil.sign(map,timestamp),token,timestamp,phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<RequestResult<RentState>>() {

                    @Override
                    public void onCompleted() {

                    }

                    void handleResult(RequestResult<RentState> result) {
                        getUiConfig().setShowLoading(false);
                        viewState.sendEnabled.set(true);
                        // A missing result or code -1 goes to ApiClient.handleResponse and no dialog
                        // is shown. Any other code shows the server message.
                        if (result == null || result.code == -1) {
                            ApiClient.handleResponse(TenantInformationActivity.this, result);
                        } else {
                            SendState sendState = new SendState();
                            sendState.alertMsg = result.message;
                            // Code 1 always counts as sent; any other code falls back to
                            // data.state == 1.
                            if (result.code == 1) {
                                sendState.sendSuccess = true;
                            } else {
                                try {
                                    sendState.sendSuccess = result.data.state == 1;
                                } catch (Exception e) {
                                    // Ends up here when data is null, leaving sendSuccess as the
                                    // new SendState had it; the dialog is still shown with the
                                    // server message.
                                    e.printStackTrace();
                                }
                            }
                            showSendResult(sendState);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewState.sendEnabled.set(true);
                        getUiConfig().setShowLoading(false);
                        // Unlike the result path, an error shows only a toast and starts no
                        // countdown.
                        ToastUtils2.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(RequestResult requestResult) {
                        // The raw RequestResult is passed on unchecked to handleResult.
                        handleResult(requestResult);
                    }
                });
    }

    //提交的调用
    private void verifySmsCode() {
        // Re-reads both inputs instead of relying on the fields, which the watchers may not have
        // updated yet.
        phone = binding.etPhone.getText().toString();
        smsCode = binding.etSmsCode.getText().toString();
        getUiConfig().setShowLoading(true);

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone",phone);
        // The signed map has phone, sms_verify and token, matching the arguments sent to
        // verifySms.
        map.put("sms_verify",smsCode);

        String token = UserDao.getInstance(this).getCurrentUser().token;
        map.put("token",token);

        long timestamp = System.currentTimeMillis()/1000;
        ApiClient.getRestService().verifySms(SignUtil.sign(map,timestamp),token,timestamp, phone, smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<RequestResult<UserEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getUiConfig().setShowLoading(false);
                        ToastUtils2.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(RequestResult<UserEntity> requestResult) {
                        handleResult(requestResult);
                    }

                    void handleResult(RequestResult<UserEntity> result) {
                        getUiConfig().setShowLoading(false);
                        // The result is taken as the verified tenant only when handleResponse returns
                        // false.
                        if (!ApiClient.handleResponse(TenantInformationActivity.this, result)) {
                            // Replaces any earlier tenant; the dialog that follows shows this one
                            // through fillTenantInfo.
                            tenant = result.data;
                            showSubmitSuccessDialog();
                        }
                    }
                });
    }

    /**
     * Switches to the details panel and labels submit "确定", so the next submit takes the broadcast
     * branch of onSubmitClick.
     */
    private void fillTenantInfo(){
        if(tenant != null){
            binding.tvRealName.setText(tenant.real_name);
            binding.tvPhone.setText(tenant.phone);
            binding.tvIdNumber.setText(tenant.id_number);
            binding.llTenantInfo.setVisibility(View.VISIBLE);
            binding.llInput.setVisibility(View.GONE);
            binding.btnSubmit.setEnabled(true);
            binding.btnSubmit.setText("确定");
        }
    }

    private void startCountDown() {
        // 0 means start a fresh 60-second countdown; any other value resumes from the seconds
        // left.
        long seconds = viewState.countdownSeconds.get();
        if (seconds == 0) seconds = 60;

        // Only a negative stored value reaches this branch; it is reset to 0 and no timer starts.
        if (seconds <= 0) {
            viewState.countdownSeconds.set(0);
        } else {
            // Cancels any running timer first so that two timers never update the same fields.
            stopCountDown();
            countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Truncates to whole seconds: 59,400 ms left gives 59. sendEnabled stays false
                    // until the value reaches 0.
                    viewState.countdownSeconds.set((int) (millisUntilFinished / 1000));
                    viewState.sendEnabled.set(viewState.countdownSeconds.get() == 0);
                }

                @Override
                public void onFinish() {
                    viewState.countdownSeconds.set(0);
                    // stopCountDown then enables send again if the phone field holds exactly 11
                    // characters.
                    stopCountDown();
                }
            }.start();
        }
    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            viewState.countdownSeconds.set(0);
            // countdownSeconds was just set to 0, so this reduces to a check that phone has
            // exactly 11 characters.
            viewState.sendEnabled.set(phone.length() == 11 && viewState.countdownSeconds.get() == 0);
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private boolean isCountingDown() {
        // Reads the stored seconds, so it is still true after onStop has cancelled the timer.
        return viewState.countdownSeconds.get() != 0;
    }

    private void showSendResult(SendState state) {

        View v = getLayoutInflater().inflate(R.layout.view_dialog_tenant_information_warning, null);
        TextView tvMessage = (TextView) v.findViewById(R.id.tvMessage);
        TextView tvGetIt = (TextView) v.findViewById(R.id.tvGetIt);

        final Dialog dialog = new Dialog(this, R.style.Dialog_Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);

        // The resend countdown starts only after a successful send; a failed send leaves send
        // enabled.
        if (state.sendSuccess) {
            tvGetIt.setText("我知道了");
            startCountDown();
        }else{
            tvGetIt.setText("系统帮助");
        }

        tvMessage.setText(state.alertMsg);


        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 70% of the display width, for example 756 px on a 1080 px display.
        lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.drawable.sl_btn_corner10_white);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        tvGetIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // On failure the button opens SystemHelpActivity and passes the phone that was
                // used for the send.
                if(!state.sendSuccess){
                    Intent intent = new Intent(TenantInformationActivity.this,SystemHelpActivity.class);
                    intent.putExtra("EXTRA_PHONE",phone);
                    startActivity(intent);
                }
            }
        });
    }

    private void showSubmitSuccessDialog() {
        // Verification is done, so the resend countdown is stopped and reset.
        stopCountDown();
        View v = getLayoutInflater().inflate(R.layout.view_dialog_warning, null);
        TextView tvMessage = (TextView) v.findViewById(R.id.tvBandindSuccess);
        tvMessage.setText("提交成功！");
        final Dialog dialog = new Dialog(this, R.style.Dialog_Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setBackgroundDrawableResource(R.drawable.sl_btn_corner10_white);
        // A single one-second timer. onFinish closes the dialog and switches to the details panel
        // with the verified tenant.
        new CountDownTimer(1 * 1000, 1 * 1000) {
            @Override
            public void onTick(long milliseconds) {
            }

            @Override
            public void onFinish() {
                TenantInformationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fillTenantInfo();
                    }
                });

            }
        }.start();
        dialog.show();
    }

    /**
     * Holds the view state bound to the layout. restore reads it from the bundle key when present;
     * otherwise it starts fresh with countdown 0 and send disabled.
     */
    public static class TenantInfoState extends BaseDataHandler {
        public ObservableField<Integer> countdownSeconds = new ObservableField<>(0);
        public ObservableField<Boolean> sendEnabled = new ObservableField<>(false);

        public static TenantInfoState restore(Bundle bundle) {
            TenantInfoState state = null;
            if (bundle != null) {
                state = (TenantInfoState) Parcels.unwrap(bundle.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (state == null) state = new TenantInfoState();
            return state;
        }
    }

    public class ClickHandler extends BaseClickHandler {

        public ClickHandler(AppCompatActivity activity) {
            super(activity);
        }

        public void onSendClick(View v) {
            // Trimmed and needs at least 11 characters, a looser test than the watcher's exact 11
            // on untrimmed text.
            phone = binding.etPhone.getText().toString().trim();
            if(!TextUtils.isEmpty(phone) && phone.length() >= 11){
                sendSmsCode();
            }else{
                ToastUtils2.showToast("手机号码不正确");
            }

        }

        public void onSubmitClick(View v){
            // Passes in details mode, or in input mode once the phone has at least 11 characters
            // and a code has been typed.
            if(binding.llInput.getVisibility() != View.VISIBLE ||
                    (binding.etPhone.getText().length() >= 11 && binding.etSmsCode.getText().length() >= 1)){
                if(binding.llTenantInfo.getVisibility() != View.VISIBLE){
                    verifySmsCode();
                }else{
                    Intent intent = new Intent("EXTRA_TENANT_INFO");
                    // The broadcast action and the extra key are both "EXTRA_TENANT_INFO". If no
                    // code was ever typed, for example when the tenant came from the intent,
                    // smsCode is still null here.
                    tenant.sms_verify = smsCode;
                    intent.putExtra("EXTRA_TENANT_INFO",tenant);
                    LocalBroadcastManager.getInstance(TenantInformationActivity.this).sendBroadcast(intent);
                    finish();
                }
            }
        }

    }
}
