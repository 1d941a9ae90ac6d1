/*
 * Renews a rental contract. It fetches the existing contract by the id passed in the intent and
 * proposes a renewal that starts one day after the old one ends. The user then picks an end date
 * and a rider, and the updated contract goes on to the signing step. onCreate starts a signed,
 * token-bearing request whose reply fills the shared RenewContractData and the rider field; the
 * click handler later edits that same data and the fetched contract. The back key goes through
 * goBack, which asks for confirmation before closing, and the event bus registration made in
 * onCreate is undone in onDestroy.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.RenewContractBinding;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.model.ContractBean;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.DateUtils;
import com.calnenix.android.zuwojia.util.DialogUtils;
import com.calnenix.android.zuwojia.util.EventBusManager;
import com.calnenix.android.zuwojia.util.LogUtil;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import common.lib.app.base.subscriber.RequestSubscriber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.parceler.Parcels;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RenewContractActivity extends BaseBindingActivity {

    /**
     * Contract returned by the server; it is null until the load succeeds, and onConfirmClick
     * writes the renewal terms into it.
     */
    private ContractBean contract;
    /**
     * End date of the fetched contract in seconds, as the server sends it; it is multiplied by
     * 1000 before any date math.
     */
    private long rentEndDate;
    private String contractId;

    /**
     * Bindable form state, restored from the saved-instance bundle when one is present. startTime
     * and endTime are epoch milliseconds, and 0 means not set yet.
     */
    public static class RenewContractData extends BaseDataHandler {

        public String startDate = "";
        public String endDate = "";

        public Long startTime = 0L;
        public ObservableField<String> startDateText = new ObservableField<>();

        public Long endTime = 0L;
        public ObservableField<String> endDateText = new ObservableField<>();

        public static RenewContractData fromBundle(Bundle savedInstanceState) {
            RenewContractData data = null;
            if (savedInstanceState != null) {
                data = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (data == null) {
                data = new RenewContractData();
            }
            return data;
        }
    }

    private RenewContractData contractData;
    private RenewContractBinding binding;

    @Override
    protected void onCreateContent(ViewGroup root, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_renew_contract, root, true);
        contractData = RenewContractData.fromBundle(savedInstanceState);
        binding.setData(contractData);
        binding.setClickHandler(new RenewContractClickHandler(this));


    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // contractData must already be set by onCreateContent before the UI config is read.
        return contractData.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle("续租");

        EventBusManager.getInstance(this).register(this);

        // Id of the contract to renew; it is used both as a signed parameter and as the request
        // argument.
        contractId = getIntent().getStringExtra("EXTRA_CONTRACT_ID");

        loadRenewContract();
    }

    private void loadRenewContract() {

        // 获取合同信息
        getUiConfig().setShowLoading(true);
        // An error hides the loading state, shows the message and closes the page; a reply goes to
        // handleResult.
        rx.Observer subscriber = new rx.Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                getUiConfig().setShowLoading(false);
                ToastUtils2.showToast(throwable.getMessage());

                // 获取不到合同，干脆关闭掉本页面
                finish();
            }

            @Override
            public void onNext(Object response) {
                handleResult((RequestResult<ContractBean>) response);
            }

            public void handleResult(RequestResult<ContractBean> result) {
                getUiConfig().setShowLoading(false);

                // When ApiClient.handleResponse reports the result as handled, the form is left
                // unfilled.
                if (ApiClient.handleResponse(RenewContractActivity.this, result)) {
                    return;
                }
                if (result.data == null) {
                    return;
                }

                contract = result.data;
                if (contract != null) {
                    rentEndDate = contract.rent_end_date;

                    // 续租开始时间 = 上一个合同结束时间 + 1天（86400000）
                    long startTime = rentEndDate * 1000 + 86400000;
                    // rent_end_date is in seconds, so 1,000,000 becomes 1,000,000,000 ms, plus
                    // 86,400,000 gives a start of 1,086,400,000 ms.
                    contractData.startTime = startTime;
                    contractData.startDate = DateUtils.formatDate(startTime, DateUtils.YEAR_MONTH_DAY_FORMAT);
                    // The proposed end is 30 days after the start; 30 * 86400000L is computed as a
                    // long, so it cannot overflow int.
                    contractData.endDate = DateUtils.formatDate(startTime + (30 * 86400000L), DateUtils.YEAR_MONTH_DAY_FORMAT);

                    if (!FormatUtil.isEmpty(contract.rider)) {
                        binding.riderInput.setText(contract.rider);
                    }

                    // Plain fields such as startDate do not notify on their own, so the whole data
                    // object is announced as changed.
                    contractData.notifyChange();
                } else {
                    ToastUtils2.showToast("合同出现问题");
                    finish();
                }


            }
        };

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", contractId);
        String token = UserDao.getInstance(this).getCurrentUser().token;
        params.put("token", token);
        // Seconds, not milliseconds; the same value is passed to the signature and to the request.
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = SignUtil.sign(params, timestamp);

        // The request runs on the IO scheduler, and its result is delivered on the main thread,
        // where the observer touches views.
        ApiClient.getRestService().getContactInfo(sign, token, timestamp, contractId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber(subscriber));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance(this).unregister(this);
    }

    /**
     * Enables the next button only once an end-date text exists; it is called after each accepted
     * pick.
     */
    private void updateSubmitButton() {
        boolean hasFinished = !TextUtils.isEmpty(contractData.endDateText.get());

        binding.nextButton.setEnabled(hasFinished);
    }

    public class RenewContractClickHandler extends BaseClickHandler {

        RenewContractActivity activity;

        public RenewContractClickHandler(RenewContractActivity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * Opens the end-date picker. It refuses to open until the contract load has set startTime,
         * since both the minimum date and the validation compare against it.
         */
        public void onStartDateClick(View v) {
            // 隐藏键盘
            CommonUtils.hideKeyboard(RenewContractActivity.this);

            if (contractData.startTime == 0) {
                ToastUtils2.showToast("请先设置开始日期");
                return;
            }

            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    Locale loc = Locale.getDefault();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", loc);
                    // DatePicker months are zero-based, hence +1. The string is unpadded (month 3
                    // gives "3"), which the yyyy/MM/dd parser still accepts and which endDateText
                    // then shows.
                    String strDate = String.format(loc, "%d/%d/%d", year, monthOfYear + 1, dayOfMonth);
                    try {
                        // Parsing yields local midnight of the picked day, in milliseconds.
                        Date endDate = format.parse(strDate);

                        // 需要大于开始时间
                        if (endDate.getTime() < contractData.startTime) {
                            ToastUtils2.showToast("截止日期必须大于开始日期");
                            return;
                        }
                        // An end equal to startTime passes; only an earlier one is rejected.
                        contractData.endTime = endDate.getTime();
                        contractData.endDateText.set(strDate);
                        updateSubmitButton();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            };

            Calendar calendar = Calendar.getInstance();
            // When the picker is reopened it starts on the previous pick; otherwise it starts on
            // today.
            if (contractData.endTime > 0) {
                calendar.setTimeInMillis(contractData.endTime);
            }
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(RenewContractActivity.this, dateSetListener, year, month, day);

            long currentMs = System.currentTimeMillis() - 1000;
            // The minimum end is 30 days after the start. With startTime 1,086,400,000 this is
            // 1,086,400,000 + 2,592,000,000 = 3,678,400,000 ms; the L suffix keeps the product
            // long.
            long minTime = contractData.startTime + 86400000 * 30L;
            LogUtil.logDebug("RenewContractActivity", DateUtils.formatDate(minTime, DateUtils.YEAR_MONTH_DAY_FORMAT));
            // The minimum is applied only while now is earlier than it; once now has passed it, no
            // minimum is set.
            if (currentMs < minTime) {
                // 设置最小选择时间
                dialog.getDatePicker().setMinDate(minTime);
            }

            dialog.show();
        }

        /**
         * Requires contract to be loaded first. Times go back to seconds to match rent_end_date,
         * so 3,678,400,000 ms becomes 3,678,400.
         */
        public void onConfirmClick(View v) {
            contract.contract_state = 0;
            contract.rider = binding.riderInput.getText().toString().trim();
            contract.rent_start_date = contractData.startTime / 1000;
            contract.rent_end_date = contractData.endTime / 1000;

            // 进行签名
            Intent intent = new Intent(activity, SignedContractActivity.class);
            intent.putExtra("EXTRA_CONSTANTS", contract);
            intent.putExtra("EXTRA_SIGN_TYPE", 1);
            // The intent is not started here; it is handed to SignedActivity.saveContract along
            // with the UI config and the updated contract.
            SignedActivity.saveContract(activity, getUiConfig(), contract, intent);
        }


    }

    @Override
    protected void goBack() {
        // finish runs only from the confirm listener passed here.
        DialogUtils.showConfirmDialog(this, "续约尚未完成，确定要退出吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the confirmation dialog; other keys fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
