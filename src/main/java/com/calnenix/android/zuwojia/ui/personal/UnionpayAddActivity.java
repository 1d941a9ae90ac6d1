/*
 * Collects a name, ID number, phone number and bank card number, then submits them to the server
 * to bind a bank card. Every text change runs updateSubmitState. Leaving the card field triggers a
 * signed bank lookup, and the bankCode it returns is one of the conditions for enabling Next.
 * onClickNext sends a signed bind request; on success it calls UserDao.refreshUser with
 * "ACTION_REFRESH_USER", the action the local receiver registered in onCreate listens for. That
 * receiver shows a warning dialog that dismisses itself after about a second. The dismiss handler
 * clears UserDao, then either notifies the publish flow or returns the account as this activity's
 * result and finishes.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.UnionpayAddBinding;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.util.EventBusManager;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.model.Account;
import com.calnenix.android.zuwojia.model.Bank;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnionpayAddActivity extends BaseBindingActivity  {

    private UnionpayAddDataHandler dataHandler;

    private UnionpayAddBinding binding;



    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_unionpay_add, container, true);
        // restore yields a non-null handler, which getUiConfig and onSaveInstanceState rely on.
        dataHandler = UnionpayAddDataHandler.restore(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setClickHandler(new UnionpayAddClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the registration spans the activity's
        // life.
        EventBusManager.getInstance(this).register(this);
        // action later decides, in the dismiss handler, between the publish notifications and
        // setResult. With no intent action it stays null and the setResult path is taken.
        if(getIntent() != null){
            action = getIntent().getAction();
        }
        getUiConfig().setTitle("添加银行卡");
        // 初始化文本框监听，监听文本框是否为空
        watchCardInputs();

        registerRefreshReceiver();
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent within this app; the filter holds the
     * single action that onReceive also checks.
     */
    private void registerRefreshReceiver(){
        final IntentFilter aFilter = new IntentFilter();
        aFilter.addAction("ACTION_REFRESH_USER");
        refreshReceiver = new AccountRefreshReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, aFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // refreshReceiver is set in onCreate; the null check covers a destroy before that
        // assignment.
        if(refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }

        EventBusManager.getInstance(this).unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the data handler in the bundle that UnionpayAddDataHandler.restore reads when the
        // activity is re-created.
        dataHandler.save(outState);
    }

    private Dialog warningDialog;
    /**
     * Kept current by updateSubmitState; the dismiss handler uses it to decide whether anything
     * follows closing the dialog.
     */
    private String cardNumber;

    /**
     * Called from AccountRefreshReceiver; shows the dialog at wrap-content size and schedules its
     * dismissal.
     */
    private void showWarningThenFinish(){
        View view = getLayoutInflater().inflate(R.layout.view_dialog_warning,null);
        warningDialog = new Dialog(this, R.style.Dialog_Theme_Transparent);
        warningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        warningDialog.setContentView(view);
// 设置窗口管理器属性
        Window window = warningDialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        attr.width = LinearLayout.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attr);
        warningDialog.show();

        // One single one-second interval: onTick does nothing, and onFinish dismisses the dialog,
        // which fires the listener set below.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Any exception from dismiss is caught and printed, so the timer callback itself
                // does not throw.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            warningDialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();

        // Attached right after start() on the same thread, so it is in place before onFinish can
        // dismiss the dialog.
        warningDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // An empty card field means nothing follows the dialog closing and the activity
                // stays open.
                if (!TextUtils.isEmpty(cardNumber)) {
                    UserDao manager = UserDao.getInstance(UnionpayAddActivity.this);
                    // The account returned below is read from UserDao after this clear() call.
                    manager.clear();

                    // For the publish flow, listeners are told through an event post and a local
                    // broadcast, and this activity is not finished here. Otherwise the current
                    // user's account is returned under the same action and the activity finishes.
                    if("ACTION_FROM_PUBLISH".equals(action)){
                        EventBusManager.getInstance((Context) UnionpayAddActivity.this).post();
                        LocalBroadcastManager.getInstance(UnionpayAddActivity.this).sendBroadcast(new Intent("ACTION_FROM_PUBLISH"));
                    }else {
                        Account account = UserDao.getInstance(UnionpayAddActivity.this).getCurrentUser().account;
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_BEAN", account);
                        intent.setAction(action);

                        // The caller receives RESULT_OK with the account under "EXTRA_BEAN".
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Stays empty until a bank lookup succeeds; while it is empty, Next stays disabled. It is also
     * sent as bank_code in the bind request.
     */
    private String bankCode = "";
    private Bank bank;

    private void watchCardInputs(){

        // Each watcher only re-evaluates the Next button, so an edit in any of the four fields can
        // enable or disable it.
        binding.nameInput.addTextChangedListener(new CardNumberWatcher());
        binding.phoneInput.addTextChangedListener(new CardNumberWatcher());
        binding.idNumberInput.addTextChangedListener(new CardNumberWatcher());
        binding.cardNumberInput.addTextChangedListener(new CardNumberWatcher());
        // The lookup runs on focus loss, not on each keystroke. Typing sixteen digits therefore
        // does not enable Next until the user leaves the field and the lookup succeeds.
        binding.cardNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    queryBankInfo();
                }
            }
        });
    }

    private void queryBankInfo(){
        String cardId = binding.cardNumberInput.getText().toString().trim();

        // Fewer than 16 characters after trimming skip the network call; a 15-digit entry, for
        // example, just clears bank and bankCode.
        if (!FormatUtil.isEmpty(cardId) && cardId.length() >= 16){
            // The timestamp is in seconds, not milliseconds: 12,345,678 ms becomes 12345. The same
            // value goes to SignUtil.sign and to the request.
            long timeStamp = System.currentTimeMillis() / 1000;
            String token = UserDao.getInstance(this).getCurrentUser().token;
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("card_id", cardId);
            params.put("token", token);

            // Only card_id and token go into the signed map; the timestamp is passed to sign
            // separately.
            String sign = SignUtil.sign(params, timeStamp);
            // The request runs on the io scheduler and results arrive on the main thread, so the
            // callbacks can update views directly.
            ApiClient.getRestService().getBankInfoByCardId(cardId, timeStamp, sign, token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure drops bank and bankCode and hides the bank info, then
                            // rechecks Next so it ends up disabled.
                            bank = null;
                            bankCode = "";
                            binding.bankNameText.setText("");
                            binding.bankInfoLayout.setVisibility(View.GONE);
                            updateSubmitState();
                        }

                        @Override
                        public void onNext(Object o) {
                            handleBankResult((RequestResult) o);
                        }

                        // A false return from ApiClient.handleResponse is treated as success. A
                        // true return goes to onError(null), which only resets state and never
                        // reads its argument.
                        public void handleBankResult(RequestResult<Bank> bankRequestResult) {
                            if (!ApiClient.handleResponse(UnionpayAddActivity.this, bankRequestResult)) {
                                bank = bankRequestResult.data;
                                bankCode = bank.bank_code;

                                // Shows the bank name followed by the card type in full-width
                                // parentheses.
                                binding.bankNameText.setText(bank.bank_name + "（" + bank.card_type + "）");
                                binding.bankInfoLayout.setVisibility(View.VISIBLE);

                                updateSubmitState();
                            } else {
                                onError(null);
                            }
                        }
                    });
        }else{
            // Resets the lookup result; Next is re-evaluated on the next text change.
            bank = null;
            bankCode = "";
            binding.bankNameText.setText("");
        }
    }

    private String action;

    /**
     * Attached to all four inputs; only afterTextChanged is extended.
     */
    private class CardNumberWatcher extends SimpleTextWatcher{

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            updateSubmitState();
        }
    }

    /**
     * Checks only lengths, not content. For example, a name, an 18-character ID, an 11-digit phone
     * and a 19-digit card still leave Next disabled until bankCode is set.
     */
    private void updateSubmitState(){
        String name = binding.nameInput.getText().toString();//姓名
        String idNumber = binding.idNumberInput.getText().toString();//身份证
        String phoneNumber = binding.phoneInput.getText().toString();//手机号
        // Also updates the cardNumber field that the dismiss handler reads.
        cardNumber = binding.cardNumberInput.getText().toString();

        // The phone number must be exactly 11 characters, the ID 15 or 18, and the card 16 or
        // more.
        boolean isValidPhoneNumber = (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11);
        boolean isValidIdNumber = (!TextUtils.isEmpty(idNumber) && (idNumber.length() == 15 || idNumber.length() == 18));
        boolean isValidCardNumber = (!TextUtils.isEmpty(cardNumber) && cardNumber.length() >= 16);

        binding.nextButton.setEnabled(!TextUtils.isEmpty(name)
                && isValidIdNumber && isValidPhoneNumber && isValidCardNumber && !FormatUtil.isEmpty(bankCode));
    }

    private AccountRefreshReceiver refreshReceiver;

    /**
     * Declared as an inner class so onReceive can call showWarningThenFinish on this activity.
     */
    class AccountRefreshReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's action check before showing the dialog.
            if("ACTION_REFRESH_USER".equals(intent.getAction())){
                showWarningThenFinish();
            }
        }
    }


    public class UnionpayAddClickHandler extends BaseClickHandler{

        public UnionpayAddClickHandler(BaseActivity activity) {
            super(activity);
        }

        /**
         * Reads the fields again at click time rather than reusing the values checked by
         * updateSubmitState.
         */
        public void onClickNext(View v){
            final String name = "" + binding.nameInput.getText();

            final String idNumber = "" + binding.idNumberInput.getText();

            final String phoneNumber = "" + binding.phoneInput.getText();

            // This local variable shadows the cardNumber field that updateSubmitState maintains.
            final String cardNumber = "" + binding.cardNumberInput.getText();

            // Loading is switched off again in both the success and failure callbacks.
            getUiConfig().setShowLoading(true);

            ArrayMap<String, String> params = new ArrayMap<>();
            String token = UserDao.getInstance(UnionpayAddActivity.this).getCurrentUser().token;
            params.put("name", name);
            params.put("bank_code", bankCode);
            params.put("id_number", idNumber);
            params.put("phone", phoneNumber);
            params.put("account", cardNumber);
            params.put("token", token);


            // Computed once and passed both to sign and to the request, so the two carry the same
            // timestamp.
            final long timeStamp = System.currentTimeMillis() / 1000;
            String sign = SignUtil.sign(params, timeStamp);

            ApiClient.getRestService().submitBindBank(name, idNumber, phoneNumber, cardNumber, bankCode,
                    token, timeStamp, sign, new Callback() {
                        @Override
                        public void success(Object requestResult, Response response) {
                            handleBindResult((RequestResult) requestResult, response);
                        }

                        private void handleBindResult(RequestResult<?> requestResult, Response response) {
                            getUiConfig().setShowLoading(false);
                            if (!ApiClient.handleResponse(UnionpayAddActivity.this, requestResult)) {
                                UserDao manager = UserDao.getInstance(UnionpayAddActivity.this);
                                // The action passed here matches the single action
                                // AccountRefreshReceiver is registered for.
                                manager.refreshUser("ACTION_REFRESH_USER");
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            getUiConfig().setShowLoading(false);
                            // On a transport error, loading stops and the error is shown; the form
                            // keeps its input so the request can be retried.
                            ApiClient.showRetrofitError(UnionpayAddActivity.this, error);
                        }
                    });
        }

        public void onEmptyClick(View v){}
    }

    /**
     * bankName and user are observable fields for the layout. restore falls back to a new
     * instance, so it never returns null.
     */
    public static class UnionpayAddDataHandler extends BaseDataHandler{

        public ObservableField<String> bankName = new ObservableField<>();
        public ObservableField<UserEntity> user = new ObservableField<>();
        public static UnionpayAddDataHandler restore(Bundle savedInstanceState) {
            UnionpayAddDataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }

            if (dataHandler == null) {
                dataHandler = new UnionpayAddDataHandler();
            }
            return dataHandler;
        }
    }
}
