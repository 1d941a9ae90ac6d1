/*
 * Runs the verification-code step of binding a bank card. Confirm is enabled once six characters
 * are typed. A resend countdown is kept in countdownSeconds on the data handler, and starts only
 * when resendCode is clicked or when onStart finds a nonzero value left over. onStop cancels the
 * timer but keeps the stored seconds, so onStart can resume from them, and onDestroy tears down
 * both the timer and the warning dialog. Closing the warning dialog opens MyRentAccountActivity
 * with the card number taken from the launching intent.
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
import android.widget.LinearLayout;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.UnionCardVertifyBinding;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.model.Account;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcels;

public class UnionCardVertifyActivity extends BaseBindingActivity {

    private UnionCardVertifyBinding binding;
    private UnionCardVertifyDataHandler dataHandler;

    /**
     * At most one timer exists: startCountdown cancels any previous one before creating another,
     * and cancelCountdown nulls this field.
     */
    private CountDownTimer countdownTimer;
    private String cardHolder;
    private String cardNumber;

    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_union_card_vertify, container, true);
        dataHandler = UnionCardVertifyDataHandler.restore(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setClickHandler(new UnionCardVertifyClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle("填写验证码");
        // A missing extra leaves the field null; cardNumber is what the dismiss listener later
        // checks.
        cardHolder = getIntent().getStringExtra("UNION_CARD_HOLDER");
        cardNumber = getIntent().getStringExtra("EXTRA_UNION_CARD_NUMBER");
        watchCodeInput();
    }

    private void watchCodeInput() {
        // onTextChanged receives the whole current text, so the check is on total length: five
        // characters keep Confirm disabled, while six or more enable it.
        binding.codeInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 6) {
                    binding.confirmButton.setEnabled(true);
                } else {
                    binding.confirmButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 处理倒计时重新显示
        if (isCountingDown()) {
            startCountdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 关闭页面时如果正在倒计时就取消倒计时
        if (isCountingDown()) {
            cancelCountdown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelCountdown checks for null, so this runs whether or not a timer exists.
        cancelCountdown();
        if (warningDialog != null) {
            // The dismiss listener is removed first, so dismissing during destroy does not start
            // MyRentAccountActivity.
            warningDialog.setOnDismissListener(null);
            warningDialog.dismiss();
            warningDialog = null;
        }
    }

    private void startCountdown() {
        // Zero means idle; any other value is the seconds left from an earlier timer.
        long seconds = dataHandler.countdownSeconds.get();
        if (seconds == 0) {
            // 首次显示默认延时60秒
            seconds = 60;
        }
        // Once zero has been replaced by 60, only a negative stored value reaches this branch, and
        // it is reset to 0.
        if (seconds <= 0) {
            dataHandler.countdownSeconds.set(0);
        } else {
            cancelCountdown();
            // Ticks every second; integer division means a tick with 41,500 ms left stores 41.
            countdownTimer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    dataHandler.countdownSeconds.set((int) (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // Resetting to 0 makes isCountingDown false, so the next resend starts a full
                    // 60-second run.
                    dataHandler.countdownSeconds.set(0);
                    cancelCountdown();
                }
            };
            countdownTimer.start();
        }
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    private boolean isCountingDown() {
        // Reads only the stored value, not whether a timer object exists.
        return dataHandler.countdownSeconds.get() != 0;
    }

    private Dialog warningDialog;

    /**
     * Declared as an inner class so it can reach the dialog field, cardNumber and the countdown
     * methods of this activity.
     */
    public class UnionCardVertifyClickHandler extends BaseClickHandler{

        public UnionCardVertifyClickHandler(AppCompatActivity activity) {
            super(activity);
        }

        /**
         * Shows the dialog at wrap-content size; this method never dismisses it itself.
         */
        public void showWarningDialog(View v){
            View view = getLayoutInflater().inflate(R.layout.view_dialog_warning,null);
            warningDialog = new Dialog(activity, R.style.Dialog_Theme_Transparent);
            warningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            warningDialog.setContentView(view);
// 设置窗口管理器属性
            Window window = warningDialog.getWindow();
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            attr.width = LinearLayout.LayoutParams.WRAP_CONTENT;

            window.setAttributes(attr);
            warningDialog.show();

            // Built before the listener is attached, so the final reference is captured by
            // onDismiss.
            final Account account = new Account();
            account.type = 0;
            account.account = cardNumber;

            warningDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // With no card number in the intent, dismissing does nothing more. Otherwise
                    // MyRentAccountActivity is started with FLAG_ACTIVITY_CLEAR_TOP, which removes
                    // activities above an existing instance of it.
                    if (!TextUtils.isEmpty(cardNumber)) {
                        final Intent aIntent = new Intent(UnionCardVertifyActivity.this, MyRentAccountActivity.class);
                        aIntent.setAction("ACTION_BANDING_UNION_CARD");
                        aIntent.putExtra("EXTRA_BEAN", account);
                        aIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(aIntent);
                    }
                }
            });
        }

        /**
         * If a countdown is running, it restarts from the current remaining seconds rather than
         * 60, because startCountdown substitutes 60 only for zero.
         */
        public void resendCode(View v){
            startCountdown();
        }
    }

    public static class UnionCardVertifyDataHandler extends BaseDataHandler {
        public ObservableField<Integer> countdownSeconds = new ObservableField<>(0);

        /**
         * Same fallback as the other screens: an unwrapped handler from "SAVED_STATE_DATA_HANDLER"
         * if present, otherwise a new one with countdownSeconds at 0.
         */
        public static UnionCardVertifyDataHandler restore(Bundle savedInstanceState) {
            UnionCardVertifyDataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }

            if (dataHandler == null) {
                dataHandler = new UnionCardVertifyDataHandler();
            }
            return dataHandler;
        }
    }

}
