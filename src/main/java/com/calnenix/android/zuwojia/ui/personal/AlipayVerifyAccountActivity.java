/*
 * Verifies an Alipay account by SMS code and then shows it as bound. The account number comes from
 * the add screen as an intent extra and is shown masked. sendSmsCode asks the server for a code
 * and, on success, starts a 60-second countdown held in DataHandler.countdownSeconds for the
 * layout to observe. The timer is cancelled in onStop and resumed from the remaining seconds in
 * onStart, and it is cancelled for good in onDestroy. submitCode sends the typed code; on success
 * a dialog appears, and closing it opens MyRentAccountActivity with the new account.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityVerificationAlipayCodeBinding;
import com.calnenix.android.zuwojia.model.Account;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlipayVerifyAccountActivity extends BaseBindingActivity {
    private DataHandler dataHandler;
    private ActivityVerificationAlipayCodeBinding binding;

    /**
     * Non-null only while a timer exists. cancelCountDown nulls it, and startCountDown cancels it
     * before creating a new one, so two timers never run together.
     */
    private CountDownTimer countDownTimer;
    /**
     * Read from the intent in onCreate and sent by both sendSmsCode and submitCode. It is null
     * when the extra is missing.
     */
    private String accountNumber;

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_verification_alipay_code, parent, true);
        binding.setHandler(new ActionHandler(this));
        binding.setData(dataHandler = DataHandler.fromBundle(savedInstanceState));

        // 验证码满4位才可提交
        binding.etVertificationCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Four or more characters enable the submit view. Fewer disable it again, for
                // example after a digit is deleted.
                if (s.length() >= 4) {
                    binding.tvSubmitCode.setEnabled(true);
                }else {
                    binding.tvSubmitCode.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding is used just below, so onCreateContent must already have set it during
        // super.onCreate.
        accountNumber = getIntent().getStringExtra("EXTRA_ALIPAY_ACCOUNT_NUMBER");
        // Masks the middle digits: "13812345678" becomes "138****5678", keeping the first three
        // characters and everything from index 7. The length check keeps substring(7) in range.
        // Shorter or empty values leave the title as the layout set it.
        if (!TextUtils.isEmpty(accountNumber) && accountNumber.length() > 7) {
            binding.fourTitle.setText(accountNumber.substring(0, 3) + "****" + accountNumber.substring(7));
        }

        getUiConfig().setTitle("验证您的支付宝账号");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A nonzero countdownSeconds means onStop cancelled a running timer. startCountDown then
        // resumes from that stored value rather than from 60.
        if (isCountingDown()) {
            startCountDown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cancelling leaves countdownSeconds at its last ticked value, which onStart uses to
        // resume.
        if (isCountingDown()) {
            cancelCountDown();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels unconditionally, because cancelCountDown does nothing when no timer exists.
        cancelCountDown();
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }


    public static class DataHandler extends BaseDataHandler {
        /**
         * Seconds left in the countdown. 0 means no countdown is active, and both isCountingDown
         * and startCountDown depend on that.
         */
        public ObservableField<Integer> countdownSeconds = new ObservableField<>(0);

        public static DataHandler fromBundle(Bundle bundle) {
            DataHandler dataHandler = null;
            if (bundle != null) {
                dataHandler = Parcels.unwrap(bundle.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler != null ? dataHandler : new DataHandler();
        }
    }

    public class ActionHandler extends BaseClickHandler {

        public ActionHandler(AppCompatActivity activity) {
            super(activity);
        }

        public void sendSmsCode(View view) {

            // Loading is switched off again in both the success path and the failure callback.
            getUiConfig().setShowLoading(true);
            // The request is signed with an MD5 of a fixed prefix followed by the account number.
            String sign = SignUtil.md5("YOUR_SIGN_SALT" + accountNumber);
            ApiClient.getRestService().bindAlipaySms(accountNumber, sign, new Callback<RequestResult<?>>() {
                @Override
                public void success(RequestResult<?> requestResult, Response response) {
                    onResult(requestResult, response);
                }

                public void onResult(RequestResult<?> result, Response response) {
                    getUiConfig().setShowLoading(false);
                    // The method stops when handleResponse returns true, so the countdown starts
                    // only when it returns false.
                    if (ApiClient.handleResponse(AlipayVerifyAccountActivity.this, result)) {
                        return;
                    }
                    startCountDown();
                }
            
                @Override
                public void failure(RetrofitError error) {
                    getUiConfig().setShowLoading(false);
                    ApiClient.showRetrofitError(AlipayVerifyAccountActivity.this, error);
                }
            });
        }

        /**
         * 再次确认账号验证码
         * @param view
         */
        public void submitCode(View view){
            // Trimming means a code made only of spaces is rejected here as empty.
            String code = binding.etVertificationCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils2.showToast("验证码不能为空");
                return;
            }
            getUiConfig().setShowLoading(true);
            ApiClient.getRestService().submitBindAlipay(accountNumber, code, new Callback<RequestResult<?>>() {
                @Override
                public void success(RequestResult<?> requestResult, Response response) {
                    onResult(requestResult, response);
                }

                public void onResult(RequestResult<?> result, Response response) {
                    getUiConfig().setShowLoading(false);
                    // The bound dialog is shown only when handleResponse returns false.
                    if (ApiClient.handleResponse(AlipayVerifyAccountActivity.this, result)) {
                        return;
                    }

                    showBoundDialog();

                }

                @Override
                public void failure(RetrofitError error) {
                    getUiConfig().setShowLoading(false);
                    ApiClient.showRetrofitError(AlipayVerifyAccountActivity.this, error);
                }
            });
        }
    }

    private void showBoundDialog() {
        View view = getLayoutInflater().inflate(R.layout.view_dialog_warning, null);
        Dialog dialog = new Dialog(this, R.style.Dialog_Theme_Transparent);
        final Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The size is set after setContentView, and WRAP_CONTENT in both directions lets the
        // dialog take the size of the inflated warning layout.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        dialog.show();

        // The record passed to the next screen is built before dismissal, with type 1 and the
        // verified number.
        final Account account = new Account();
        account.type = 1;
        account.account = accountNumber;

        // Navigation happens only when the dialog is dismissed. FLAG_ACTIVITY_CLEAR_TOP brings an
        // existing MyRentAccountActivity forward and closes the activities above it in the task.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Intent intent = new Intent(AlipayVerifyAccountActivity.this, MyRentAccountActivity.class);
                intent.setAction("ACTION_BANDING_ALIPAY_NUMBER");
                intent.putExtra("EXTRA_BEAN",account);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        });

    }

    /**
     * A stored 0 starts a fresh 60-second run, and a positive value resumes from there. For
     * example, 42 gives a 42000 ms timer that ticks every 1000 ms.
     */
    private void startCountDown() {
        long countdown = dataHandler.countdownSeconds.get();
        if (countdown == 0) {
            countdown = 60;
        }

        // Only a negative stored value reaches this branch; it is reset to 0 and no timer starts.
        if (countdown <= 0) {
            dataHandler.countdownSeconds.set(0);
            return;
        }

        // Cancelling first keeps a single timer when sendSmsCode succeeds while a countdown is
        // still running.
        cancelCountDown();

        countDownTimer = new CountDownTimer(countdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors, so 59400 ms left is shown as 59.
                dataHandler.countdownSeconds.set((int)(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Resetting to 0 ends the countdown state, so onStart will not restart it.
                dataHandler.countdownSeconds.set(0);
                cancelCountDown();
            }
        }.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private boolean isCountingDown() {
        return dataHandler.countdownSeconds.get() != 0;
    }
}
