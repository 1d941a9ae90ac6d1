/*
 * Fetches one rental contract by the id in the intent, fills the house, tenant, payee account and
 * rent views from it, draws a lease progress bar against the server's clock, and lets the user
 * confirm the contract. onCreateContent restores the data handler first, then
 * loadContractFromIntent reads the id and loadContract sends a signed request; a successful reply
 * stores the contract and server time and runs showContract, which ends in updateCountdown. The
 * action click goes to confirmContract only once a contract is loaded. A successful confirmation
 * records the contract id in MessagePusher, updates the cached user, sends a local
 * ACTION_SIGN_SUCCESS broadcast and calls closeAll on the activity stack.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.TimeUtils;
import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.ViewBindingUtils;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.PayRentInfoBinding;
import com.calnenix.android.zuwojia.model.ContractBean;
import com.calnenix.android.zuwojia.model.SignHouseInfo;
import com.calnenix.android.zuwojia.model.SignRenter;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.common.MessagePusher;
import com.calnenix.android.zuwojia.util.ActivityStack;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 交租信息 Activity。
 */

public class PayRentInfoActivity extends BaseBindingActivity {

    /**
     * 临时变量
     */
    private String contractId;// 合同ID
    /**
     * Null until loadContract succeeds with data; the click handler checks it before confirming.
     */
    private ContractBean contract;// 合同信息
    /**
     * Seconds, taken from the contract reply; updateCountdown scales it to milliseconds.
     */
    private long serverTime;// 服务器时间戳

    /**
     * Holds the uiConfig that getUiConfig returns, so it must be assigned before any getUiConfig
     * call.
     */
    private PayRentDataHandler dataHandler;
    /**
     * 布局控件
     */
    private PayRentInfoBinding mBinding;

    /**
     * RxJava
     */
    private Subscription subscription;
    /**
     * Sent as EXTRA_POSITION in the sign-success broadcast.
     */
    private int position;

    @Override
    protected void onCreateContent(ViewGroup contentView, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_payrent_info, contentView, true);
        // dataHandler must be set here, before anything calls getUiConfig(), because getUiConfig() reads
        // dataHandler.uiConfig.
        mBinding.setDataHandler(dataHandler = PayRentDataHandler.restore(savedInstanceState));
        mBinding.setPresenter(new PayRentClickHandler(this));
        // Puts this screen on the shared stack that confirmContract later clears with closeAll.
        ActivityStack.getInstance(this).addToStack(this);

        // Runs after dataHandler is set, because it calls getUiConfig.
        loadContractFromIntent();
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    public void loadContractFromIntent() {
        getUiConfig().setTitle("交租信息");
        Intent intent = getIntent();
        contractId = intent.getStringExtra("EXTRA_CONTRACT_ID");

        loadContract();
    }

    public class PayRentClickHandler extends ActivityHolder {
        public PayRentClickHandler(android.support.v7.app.AppCompatActivity activity) {
            super(activity);
        }

        public void onActionClick(View v) {
            // Until the contract has loaded, or if the reply carried no data, the click does
            // nothing.
            if (contract != null) {
                confirmContract();
            }
        }
    }

    /**
     * 加载合同详情
     */
    private void loadContract() {
        getUiConfig().setShowLoading(true);

        ArrayMap<String, String> requestData = new ArrayMap<>();
        // The timestamp is in seconds and is sent both inside the signature and as its own
        // argument.
        long timestamp = System.currentTimeMillis() / 1000;
        String token = UserDao.getInstance(PayRentInfoActivity.this).getToken();
        requestData.put("id", contractId);
        requestData.put("token", token);
        requestData.put("app_type", 3 + "");
        requestData.put("client_type", 3 + "");
        // The signature covers id, token, app_type and client_type, so the 3 and 3 passed below
        // must stay equal to the mapped values.
        String sign = SignUtil.sign(requestData, timestamp);
        ApiClient.getRestService().getContactInfo(contractId, 3, 3, token,
                timestamp, sign, new Callback<RequestResult<ContractBean>>() {
                    @Override
                    public void success(RequestResult<ContractBean> requestResult, Response response) {
                        getUiConfig().setShowLoading(false);
                        // The contract is read only when handleResponse returns false; on true
                        // nothing is rendered.
                        if (!ApiClient.handleResponse(PayRentInfoActivity.this, requestResult)) {
                            // Stored even when data is null, so the server time can update without
                            // a contract.
                            serverTime = requestResult.server_time;
                            if (requestResult.data != null) {
                                contract = requestResult.data;
                                showContract();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        getUiConfig().setShowLoading(false);
                        // Loading is cleared on both success and failure.
                        ApiClient.showRetrofitError(PayRentInfoActivity.this, error);
                    }
                }
        );
    }

    /**
     * 显示合同详情
     */
    private void showContract() {
        if (contract != null) {
            SignHouseInfo houseInfo = contract.house;

            if (houseInfo != null) {

                // 房屋信息
                mBinding.villageText.setText(houseInfo.village);
                // For example, two rooms, one hall, one toilet and 80 square metres give "district
                // 2室1厅1卫  80㎡".
                mBinding.districtText.setText(houseInfo.district + "  " + houseInfo.model_room_num + "室"
                        + houseInfo.model_hall_num + "厅" + houseInfo.model_toilet_num + "卫  " + houseInfo.area + "㎡");
                mBinding.rentText.setText("  ¥" + contract.rent + "/月");
                ViewBindingUtils.loadImage(mBinding.coverImage, ApiClient.resolveUrl(houseInfo.cover_img),
                        getResources().getDrawable(R.drawable.ic_item_default));
                mBinding.houseAddressText.setText(contract.full_address);
            }

            // 租客信息
            UserEntity tenant = contract.tenant;
            if (tenant != null) {
                mBinding.tenantNameText.setText(tenant.real_name);// 租客姓名
                mBinding.tenantPhoneText.setText(tenant.phone);// 租客手机号
                mBinding.tenantBankNoText.setText(tenant.id_number);// 租客身份证号
            }
            // 收款账户信息
            SignRenter renter = contract.renter;
            if (renter != null) {
                mBinding.accountNameText.setText(renter.real_name);// 账户名
                mBinding.accountNumberText.setText(renter.account);// 账户号
            }
            // 租金信息
            mBinding.fixedRentText.setText("¥" + contract.rent + "/月");// 月租金
            // Both the type label and the period label are looked up from rent_pay_type.
            mBinding.rentTypeText.setText(MessagePusher.getPaymentTypeName(contract.rent_pay_type));// 租金类型
            mBinding.rentDayText.setText(MessagePusher.getRentPeriodName(contract.rent_pay_type) + contract.payday + "号");

            // 不足13位的时间戳按秒处理
            long start_date = contract.rent_start_date;
            // Counts digits: 1500000000 has 10 and becomes 1500000000000 ms, while a 13-digit
            // value is already milliseconds and is left as it is.
            if (("" + start_date).length() < 13) {
                start_date = start_date * 1000;
            }

            long end_date = contract.rent_end_date;
            if (("" + end_date).length() < 13) {
                end_date = end_date * 1000;
            }

            // 租期
            mBinding.leaseCycleText.setText(FormatUtil.formatIsoDate(start_date) + " 至 " + FormatUtil.formatIsoDate(end_date));

            // The action text is visible only for contract_state 0.
            if (contract.contract_state == 0) {
                mBinding.actionText.setVisibility(View.VISIBLE);
            } else {
                mBinding.actionText.setVisibility(View.GONE);
            }

            // Receives the dates already in milliseconds.
            updateCountdown(start_date, end_date);
        }
    }

    /**
     * 更新进度条
     * startTime and endTime are the rent dates in milliseconds, as showContract scaled them. The
     * server time is seconds and is multiplied by 1000.
     */
    private void updateCountdown(long startTime, long endTime) {
        long mServerTime = serverTime * 1000;                // 服务器时间
        // getTimeSpan with a unit of 86400000 ms gives whole days, and the +1 makes the count
        // inclusive, so an end date 29 days after the start gives 30.
        long allTime = TimeUtils.getTimeSpan(endTime, startTime, 86400000) + 1;     // 时间进度总天数
        // Days elapsed from the start to the server time; this value becomes the bar's current
        // count.
        long remainTime = TimeUtils.getTimeSpan(mServerTime, startTime, 86400000);  // 时间进度已走天数
        // 默认样式
        mBinding.dayText.setTextColor(getResources().getColor(R.color.houst_list_title));
        mBinding.progressView.setColorStyle(1, false);

        // State 0 shows not-effective with an empty bar, states 1 and 2 count down from the server
        // time, state 3 shows a full bar, and state 4 counts from the server time or the update
        // time.
        if (contract.contract_state == 0) {
            remainTime = 0L;
            mBinding.dayText.setText("合同未生效");
            mBinding.progressView.setColorStyle(2, false);
        } else if (contract.contract_state == 1 ||
                contract.contract_state == 2) {
            // When current_contract is 0, the bar stays empty and the full allTime is shown as
            // remaining.
            if (contract.current_contract == 0) {
                remainTime = 0L;
                mBinding.dayText.setText("合同剩余 " + allTime + " 天");

            } else if (contract.current_contract == 1) {
                // Clamping keeps the remainder from going negative: 35 days elapsed of 30 gives 0
                // remaining.
                if (remainTime > allTime) {
                    // 不超过总天数
                    remainTime = allTime;
                }
                // 计算合同剩余时间
                long remainT = allTime - remainTime;
                mBinding.dayText.setText("合同剩余 " + remainT + " 天");
            }

            // State 2 reuses the state 1 count but shows it in red.
            if (contract.contract_state == 2) {
                mBinding.dayText.setTextColor(getResources().getColor(R.color.red_main));// 红色显示
            }
        } else if (contract.contract_state == 3) {
            mBinding.dayText.setText("合同剩余 0 天");
            // A full bar, with 0 days shown.
            remainTime = allTime;
        } else if (contract.contract_state == 4) {
            if (contract.current_contract != 2) {
                // update_time is in seconds, so it is scaled to milliseconds like serverTime.
                long updateTime = contract.update_time * 1000;
                // If the update came later than the lease length after the start, the bar is
                // filled; otherwise the elapsed days by server time stay.
                if (TimeUtils.getTimeSpan(updateTime, startTime, 86400000) > allTime) {
                    remainTime = allTime;
                }
            }

            // Same clamp as in states 1 and 2, so remainT is at least 0.
            if (remainTime > allTime) {
                remainTime = allTime;
            }
            // 计算合同剩余时间
            long remainT = allTime - remainTime;
            mBinding.dayText.setText("合同剩余 " + remainT + " 天");
            mBinding.progressView.setColorStyle(2, false);
        }
        // 设置最大进度
        mBinding.progressView.setMaxCount(allTime);
        // 更新当前进度
        mBinding.progressView.setCurrentCount(remainTime);

        // These labels use formatDate, while the lease line above uses formatIsoDate.
        mBinding.startDateText.setText(FormatUtil.formatDate(startTime));
        mBinding.endDateText.setText(FormatUtil.formatDate(endTime));
    }

    /**
     * 确认交租
     */
    private void confirmContract() {
        // Checks again, because the click handler is not the only possible caller.
        if (contract == null) {
            ToastUtils2.showToast("合同不存在");
            return;
        }
        getUiConfig().setShowLoading(true);

        ArrayMap<String, String> requestData = new ArrayMap<>();
        requestData.put("contract_id", contractId);
        requestData.put("agree", "1");

        String token;
        UserEntity userEntity = UserDao.getInstance(PayRentInfoActivity.this).getCurrentUser();
        // With no cached user, loading is cleared and nothing is sent or shown.
        if (userEntity == null) {
            getUiConfig().setShowLoading(false);
            return;
        } else {
            token = userEntity.token;
            requestData.put("token", token);
        }

        long timestamp = System.currentTimeMillis() / 1000;

        // Signs contract_id, agree and token, and passes the same contract id and agree value 1 as
        // separate arguments; the call runs on the io scheduler and its result is delivered on the
        // main thread.
        subscription = ApiClient.getRestService().confirmContract(SignUtil.sign(requestData, timestamp), token, timestamp, contractId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RequestResult<?>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getUiConfig().setShowLoading(false);
                        // Shows the exception message as the toast text.
                        ToastUtils2.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(RequestResult<?> requestResult) {
                        getUiConfig().setShowLoading(false);
                        if (!ApiClient.handleResponse(PayRentInfoActivity.this, requestResult)) {
                            // The contains check keeps each contract id in pushedContractIds only
                            // once.
                            if (!MessagePusher.pushedContractIds.contains(contractId)) {
                                MessagePusher.pushedContractIds.add(contractId);
                            }
                            UserDao.getInstance(PayRentInfoActivity.this).refreshUserDefault();
                            //先强制修改一下
                            UserDao.getInstance(PayRentInfoActivity.this).getCurrentUser().contractStatus = 1;
                            Intent broadcast = new Intent("ACTION_SIGN_SUCCESS");
                            // The house id is added only when the contract has a house.
                            if (contract.house != null) {
                                broadcast.putExtra("EXTRA_HOUSE_ID", contract.house.id);
                            }
                            broadcast.putExtra("EXTRA_POSITION", position);
                            LocalBroadcastManager.getInstance(PayRentInfoActivity.this).sendBroadcast(broadcast);
                            // Clears the activity stack that onCreateContent added this screen to.
                            ActivityStack.getInstance(PayRentInfoActivity.this).closeAll();
                        }
                    }
                });
        // Hands the subscription to the base activity.
        addSubscription(subscription);
    }

    /**
     * Restores the handler with Parceler from the saved bundle under SAVED_STATE_DATA_HANDLER.
     */
    public static class PayRentDataHandler extends BaseDataHandler {
        public static PayRentDataHandler restore(Bundle savedInstanceState) {
            PayRentDataHandler handler = null;
            if (savedInstanceState != null) {
                handler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            // A null bundle or a missing entry gives a new handler.
            return handler == null ? new PayRentDataHandler() : handler;
        }
    }
}
