/*
 * Drives the screen that signs a lease: sign type 0 starts from the house's sign information, and
 * any other type loads an existing contract for renewal. The user then confirms fees and devices,
 * landlord, tenant, rent promise, payout account, extra terms and the service protocol. Each piece
 * lives in the DataHandler, which is written to the instance-state bundle and restored through
 * DataHandler.create. Pieces return through onActivityResult request codes or through local
 * broadcasts handled by SignReceiver. Each arrival runs a refresh method that shows its row as
 * confirmed (red) or not (gray), then updateSubmitButton. Submitting builds or updates a
 * ContractBean and posts it through saveContract.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.ViewBindingUtils;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestListResult;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivitySignedBinding;
import com.calnenix.android.zuwojia.model.Account;
import com.calnenix.android.zuwojia.model.ContractBean;
import com.calnenix.android.zuwojia.model.FeeDeviceInfo;
import com.calnenix.android.zuwojia.model.SelectFloorRoom;
import com.calnenix.android.zuwojia.model.SignHouseInfo;
import com.calnenix.android.zuwojia.model.SignInfo;
import com.calnenix.android.zuwojia.model.SignRenter;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.SelectHouseNumberActivity;
import com.calnenix.android.zuwojia.ui.house.calc.FeeCache;
import com.calnenix.android.zuwojia.ui.personal.MyRentAccountActivity;
import com.calnenix.android.zuwojia.ui.signed.helper.FeeDeviceFilter;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.DialogUtils;
import com.calnenix.android.zuwojia.util.EventBusManager;
import com.calnenix.android.zuwojia.util.JsonUtil;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.calnenix.android.zuwojia.view.InputDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignedActivity extends BaseBindingActivity {
    
    private ActivitySignedBinding   binding;
    private DataHandler             dataHandler;
    /**
     * Colours for unconfirmed and confirmed rows, read in onCreate before any refresh method uses
     * them.
     */
    private int                     grayColor;
    private int                     redColor;
    
    /**
     * Registered in registerListeners and unregistered in onDestroy.
     */
    private SignReceiver            receiver;
    
    /**
     * These come from intent extras in onCreate; floorId and roomId are overwritten when a room is
     * picked and then go into the contract built on submit.
     */
    private String                  houseId;
    private String                  floorId;
    private String                  roomId;
    private String                  contractId;
    /**
     * 0 is a new signing, titled 签约; other values take the renewal path, titled 续约, though a few
     * checks test for 1 specifically.
     */
    private int                     signType;
    private String                  district;
    private String                  street;
    private String                  city;

    /**
     * Loaded only for a new signing; it stays null until loadSignInfo succeeds, and
     * ensureDataLoaded treats null as not ready.
     */
    private SignInfo                signInfo;
    /**
     * For renewal this is the fetched contract; for a new signing onClickSubmit assigns the bean
     * built by buildContractBean.
     */
    private ContractBean            contract;
    /**
     * Milliseconds, stamped each time refreshHouseView runs and copied into the contract's
     * update_time.
     */
    private long                    signTime;
    /**
     * Set from the room picker's result; updateSubmitButton requires it when signing a house whose
     * publish_type is 0, or before sign info has loaded.
     */
    private SelectFloorRoom         selectedRoom  = null;

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_signed, parent, true);
        // Restored from the saved bundle when there is one, otherwise fresh, so a recreated
        // activity keeps what the user confirmed.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setClickHandler(new ClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Title and loading flag live in the DataHandler's uiConfig, so they are saved and
        // restored with the form data; dataHandler must be assigned before this is called.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below use binding and dataHandler, so they depend on onCreateContent having
        // assigned both by the time super.onCreate returns.
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy.
        EventBusManager.getInstance(this).register(this);

        redColor = getResources().getColor(R.color.red_main);
        grayColor = getResources().getColor(R.color.houst_assistant_sub_title);

        Intent i = getIntent();
        houseId = i.getStringExtra("EXTRA_HOUSE_ID");
        floorId = i.getStringExtra("EXTRA_FLOOR_ID");
        roomId = i.getStringExtra("EXTRA_ROOM_ID");
        contractId = i.getStringExtra("EXTRA_CONTRACT_ID");
        signType = i.getIntExtra("EXTRA_SIGN_TYPE", 0);
        district = i.getStringExtra("EXTRA_DISTRICT");
        street = i.getStringExtra("EXTRA_STREET");
        city = i.getStringExtra("EXTRA_CITY");
        registerListeners();

        // A new signing redraws every row from restored state, then fetches the house's sign info.
        // Renewal reads host and account from the logged-in user, loads the contract and fills the
        // fee and device caches that onClickInclude needs.
        if (signType == 0) {
            getUiConfig().setTitle("签约");
            refreshFeeState();
            refreshHostState();
            refreshTenantState();
            refreshPromiseState();
            refreshAccountState();
            refreshProtocolState();
            refreshOtherTerms();
            loadSignInfo();
        } else {
            getUiConfig().setTitle("续约");
            refreshHostState();
            refreshAccountState();
            loadContract();
            loadDevices();
            loadFees();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        if (dataHandler != null) {
            dataHandler.save(out);
        }
    }

    /**
     * 获取合同信息
     */
    private void loadContract() {
        // The spinner is cleared both in onError and in handleResult, so either outcome hides it.
        getUiConfig().setShowLoading(true);
        rx.Observer subscriber = new rx.Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getUiConfig().setShowLoading(false);
                ToastUtils2.showToast(e.getMessage());
            }

            @Override
            public void onNext(Object res) {
                handleResult((RequestResult<ContractBean>) res);
            }

            private void handleResult(RequestResult<ContractBean> res) {
                getUiConfig().setShowLoading(false);
                // Processing stops when ApiClient.handleResponse returns true or the payload is
                // missing, leaving contract null so that ensureDataLoaded refetches on the next
                // tap.
                if (ApiClient.handleResponse(SignedActivity.this, res)) {
                    return;
                }
                if (res.data == null) {
                    return;
                }
                contract = res.data;
                if (contract != null) {
                    // Renewal starts from the contract's own fees, devices, extra terms and
                    // tenant, so those rows show as confirmed at once; promise, protocol and the
                    // other rows are not filled from the contract.
                    dataHandler.fees = contract.fees;
                    dataHandler.devices = contract.devices;
                    dataHandler.isAgreeFeeAndDevice = true;
                    refreshFeeState();
                    dataHandler.otherTerms = contract.rider;
                    refreshOtherTerms();
                    dataHandler.tenantUser = contract.tenant;
                    refreshTenantState();
                    refreshHouseView();
                }
            }
        };

        // The signature is computed over id and token together with the second-based timestamp t,
        // which is also sent; for example 12,345 ms gives t = 12.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", contractId);
        String token = UserDao.getInstance(this).getCurrentUser().token;
        map.put("token", token);
        long t = System.currentTimeMillis() / 1000;
        // Work runs on the io scheduler and results are observed on the main thread, so
        // handleResult can touch views.
        ApiClient.getRestService().getContactInfo(SignUtil.sign(map, t), token, t, contractId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new common.lib.app.base.subscriber.RequestSubscriber(subscriber));
    }

    /**
     * 获取签约信息
     */
    private void loadSignInfo() {
        getUiConfig().setShowLoading(true);
        rx.Observer subscriber = new rx.Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getUiConfig().setShowLoading(false);
                ToastUtils2.showToast(e.getMessage());
            }

            @Override
            public void onNext(Object res) {
                handleResult((RequestResult<SignInfo>) res);
            }

            private void handleResult(RequestResult<SignInfo> res) {
                getUiConfig().setShowLoading(false);
                if (ApiClient.handleResponse(SignedActivity.this, res)) {
                    return;
                }
                if (res.data == null) {
                    return;
                }
                signInfo = res.data;
                // refreshHouseView copies the default fees and devices from signInfo; the promise
                // row is redrawn only when house info exists, because refreshPromiseState writes
                // the agreed rent into signInfo.info.
                refreshHouseView();
                if (signInfo.info != null) {
                    refreshPromiseState();
                }
            }
        };

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("house_id", houseId);
        String token = UserDao.getInstance(this).getCurrentUser().token;
        map.put("token", token);
        long t = System.currentTimeMillis() / 1000;
        ApiClient.getRestService().getSignInfoByHouseID(SignUtil.sign(map, t), token, t, houseId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new common.lib.app.base.subscriber.RequestSubscriber(subscriber));
    }


    /**
     * Fetches only while FeeCache.fees is empty, so the catalog is requested at most once per
     * process while the cache holds data. Errors are ignored and the cache stays empty, so
     * onClickInclude retries.
     */
    public void loadFees() {
        if (CommonUtils.isEmpty((Collection) FeeCache.fees)) {
            long t = System.currentTimeMillis() / 1000;
            rx.Observer subscriber = new rx.Observer() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                   
                }

                @Override
                public void onNext(Object res) {
                    handleResult((RequestListResult<FeeDeviceInfo>) res);
                }

                private void handleResult(RequestListResult<FeeDeviceInfo> res) {
                    if (ApiClient.handleResponse(SignedActivity.this, res)) {
                        return;
                    }

                    if (res.data == null) {
                        return;
                    }

                    FeeCache.fees = res.data;

                }
            };
            // Signed over the timestamp alone. Results are observed on the io scheduler, and the
            // handler touches no views, only FeeCache.
            ApiClient.getRestService().queryAllFee(t, SignUtil.sign(null, t)).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe(new common.lib.app.base.subscriber.RequestSubscriber(subscriber));
        }
    }

    /**
     * Same caching rule as loadFees, for FeeCache.devices.
     */
    public void loadDevices() {
        if (CommonUtils.isEmpty((Collection) FeeCache.devices)) {
            long t = System.currentTimeMillis() / 1000;
            rx.Observer subscriber = new rx.Observer() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    
                }

                @Override
                public void onNext(Object res) {
                    handleResult((RequestListResult<FeeDeviceInfo>) res);
                }

                private void handleResult(RequestListResult<FeeDeviceInfo> res) {
                    if (ApiClient.handleResponse(SignedActivity.this, res)) {
                        return;
                    }

                    if (res.data == null) {
                        return;
                    }
                    FeeCache.devices = res.data;
                }
            };
            ApiClient.getRestService().queryAllDevice(t, SignUtil.sign(null, t)).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe(new common.lib.app.base.subscriber.RequestSubscriber(subscriber));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance(this).unregister(this);
        // Null only if onCreate did not reach registerListeners.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    private void registerListeners() {

        // Any change to the room text re-evaluates whether submit is allowed.
        binding.roomNumberInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateSubmitButton();
            }
        });

        receiver = new SignReceiver();
        IntentFilter filter = new IntentFilter();
        // Each action matches one branch of SignReceiver.onReceive.
        filter.addAction("UPDATE_OTHER_TERMS");
        filter.addAction("ACTION_PROMISE_INFO");
        filter.addAction("ACTION_BINDING_RENT_ACCOUNT");
        filter.addAction("EXTRA_TENANT_INFO");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private void refreshHouseView() {
        SignHouseInfo houseInfo;
        // A new signing copies the house's default fees and devices and marks them agreed. For
        // publish_type 1 both room widgets are hidden. Otherwise the room field is made
        // non-editable by removing its key listener and the picker tip is shown, so the room can
        // only come from the picker.
        if (signType == 0) {
            houseInfo = signInfo.info;
            if (houseInfo == null) {
                return;
            }

            dataHandler.fees = signInfo.fees;
            dataHandler.devices = signInfo.devices;
            dataHandler.isAgreeFeeAndDevice = true;
            refreshFeeState();

            if (houseInfo.publish_type == 1) {
                binding.selectRoomTip.setVisibility(View.GONE);
                binding.roomNumberLayout.setVisibility(View.GONE);

            } else {

                binding.roomNumberInput.setKeyListener(null);
                binding.selectRoomTip.setVisibility(View.VISIBLE);
                binding.roomNumberLayout.setVisibility(View.GONE);

            }
            binding.addressText.setText(houseInfo.detail_place);
        } else {
            // Renewal hides the sign-only section and shows the contract's full address.
            houseInfo = contract.house;
            if (houseInfo == null) {
                return;
            }
            binding.signOnlyLayout.setVisibility(View.GONE);
            binding.addressText.setText(contract.full_address);
        }

        binding.villageText.setText(houseInfo.village);
        ViewBindingUtils.loadImage(binding.coverImage, ApiClient.resolveUrl(houseInfo.cover_img), getResources().getDrawable(R.drawable.ic_item_default));
        // For example district "A", 2 rooms, 1 hall, 1 toilet and area 80 read "A    2室1厅1卫
        // 80㎡".
        binding.houseDescText.setText(houseInfo.district + "    " + houseInfo.model_room_num + "室" + houseInfo.model_hall_num + "厅"
                + houseInfo.model_toilet_num + "卫    " + houseInfo.area + "㎡");
        String rent = houseInfo.rent;
        // Renewal shows the contract's rent rather than the house's listed rent.
        if (signType == 1) {
            rent = contract.rent;
        }
        binding.rentText.setText("租金：¥" + rent + "/月");

        signTime = System.currentTimeMillis();
        binding.signDateText.setText(FormatUtil.formatDate(signTime));

        // House data decides whether a room must be picked, so the submit state is recomputed
        // here.
        updateSubmitButton();
    }

    private void refreshOtherTerms() {
        if (!FormatUtil.isEmpty(dataHandler.otherTerms)) {
            binding.otherTermsState.setText("已确定");
            binding.otherTermsState.setTextColor(redColor);
        } else {
            binding.otherTermsState.setText("未确定");
            binding.otherTermsState.setTextColor(grayColor);
        }
    }

    private void refreshProtocolState() {
        if (dataHandler.isAgreeProtocol) {
            binding.protocolState.setText("已同意");
            binding.protocolState.setTextColor(redColor);
        } else {
            binding.protocolState.setText("未确定");
            binding.protocolState.setTextColor(grayColor);
        }
    }

    private void refreshAccountState() {
        // The account is reread from the logged-in user on every call, replacing any value
        // restored from saved state.
        dataHandler.hostAccount = UserDao.getInstance(this).getCurrentUser().account;
        if (dataHandler.hostAccount == null || FormatUtil.isEmpty(dataHandler.hostAccount.account)) {
            binding.accountState.setText("未确定");
            binding.accountState.setTextColor(grayColor);
            binding.bankCardLabel.setVisibility(View.INVISIBLE);
        } else {
            binding.bankCardLabel.setText("银行卡");
            binding.bankCardLabel.setTextColor(redColor);
            binding.bankCardLabel.setVisibility(View.VISIBLE);
            // Only the last four characters are shown, for example "1234567890" shows "7890".
            int length = dataHandler.hostAccount.account.length();
            String text = dataHandler.hostAccount.account.substring(length - 4, length);
            binding.accountState.setText(text);
            binding.accountState.setTextColor(redColor);
        }
    }

    private void refreshPromiseState() {
        // The agreed rent replaces the displayed rent and is written back into the house object,
        // so the contract built or submitted later carries it. The renewal branch needs contract
        // and contract.house to be loaded.
        if (dataHandler.promiseInfo != null) {
            binding.promiseState.setText("已确定");
            binding.promiseState.setTextColor(redColor);
            String rent = (String) dataHandler.promiseInfo.get("KEY_RENT");
            binding.rentText.setText("签订租金：¥" + rent + "/月");
            if (signType == 0) {
                if (signInfo != null && signInfo.info != null)
                    signInfo.info.rent = rent;
            } else {
                contract.house.rent = rent;
            }
        } else {
            binding.promiseState.setText("未确定");
            binding.promiseState.setTextColor(grayColor);
        }
    }

    private void refreshTenantState() {
        if (dataHandler.tenantUser != null) {
            binding.tenantState.setText("已确定");
            binding.tenantState.setTextColor(redColor);
        } else {
            binding.tenantState.setText("未确定");
            binding.tenantState.setTextColor(grayColor);
        }
    }

    private void refreshHostState() {

        // The host is always the logged-in user, reread each time.
        dataHandler.hostUser = UserDao.getInstance(this).getCurrentUser();
        if (dataHandler.hostUser != null) {
            binding.hostState.setText("已确定");
            binding.hostState.setTextColor(redColor);
        } else {
            binding.hostState.setText("未确定");
            binding.hostState.setTextColor(grayColor);
        }
    }

    private void refreshFeeState() {
        if (dataHandler.isAgreeFeeAndDevice) {
            binding.feeDeviceState.setText("已确定");
            binding.feeDeviceState.setTextColor(redColor);
        } else {
            binding.feeDeviceState.setText("未确定");
            binding.feeDeviceState.setTextColor(grayColor);
        }
    }

    private void updateSubmitButton() {

        boolean isSelectRoom = true;
        // Room choice is required only for a new signing whose house has publish_type 0 or whose
        // sign info is still missing; with publish_type 1, isSelectRoom stays true.
        if (signType == 0 && (signInfo == null || signInfo.info.publish_type == 0)) {
            isSelectRoom = selectedRoom != null;
        }
        // Extra terms and room text are not part of this check; every other piece must be present
        // or agreed.
        boolean isPass = dataHandler.isAgreeFeeAndDevice && dataHandler.hostUser != null && dataHandler.tenantUser != null
                && dataHandler.promiseInfo != null && dataHandler.isAgreeProtocol && dataHandler.hostAccount != null
                && isSelectRoom;
        binding.submitButton.setEnabled(isPass);

    }

    @Override
    protected void goBack() {
        // The toolbar back and the system back both go through the same confirm dialog; declining
        // does nothing.
        confirmExit();
    }

    private void confirmExit() {
        DialogUtils.showConfirmDialog(this, "签约尚未完成，确定要退出吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SignedActivity.this.finish();
            }
        }, null);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Codes match the launches in ClickHandler: 1003 host, 1001
        // fees and devices, 1006 protocol page, 1009 room picker. Tenant, terms, promise and
        // account arrive through SignReceiver instead.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003: {
                    refreshHostState();
                    updateSubmitButton();
                    break;
                }
                case 1001: {
                    // Whatever lists the include screen returns replace the current ones and count
                    // as agreed.
                    dataHandler.fees = (ArrayList<FeeDeviceInfo>) data.getSerializableExtra("EXTRA_SELECTEDFEE");
                    dataHandler.devices = (ArrayList<FeeDeviceInfo>) data.getSerializableExtra("EXTRA_SELECTEDDEVICE");
                    dataHandler.isAgreeFeeAndDevice = true;
                    refreshFeeState();
                    updateSubmitButton();
                    break;
                }
                case 1006: {
                    dataHandler.isAgreeProtocol = true;
                    refreshProtocolState();
                    updateSubmitButton();
                    break;
                }
                case 1009: {
                    selectedRoom = (SelectFloorRoom) data.getSerializableExtra("EXTRA_BEAN");
                    // These ids feed buildContractBean, and the room text is shown as floor 楼 plus
                    // room 号, for example "3楼302号".
                    floorId = selectedRoom.floor_id;
                    roomId = selectedRoom.room.room_id;
                    binding.selectRoomTip.setVisibility(View.GONE);
                    binding.roomNumberLayout.setVisibility(View.VISIBLE);
                    binding.roomNumberInput.setText(selectedRoom.floor_number + "楼" + selectedRoom.room.room_number + "号");
                    updateSubmitButton();
                    break;
                }
            }

        }
    }

    /**
     * Every handler first calls ensureDataLoaded, so a tap before the source data arrives only
     * starts a fetch and does nothing else.
     */
    public class ClickHandler extends BaseClickHandler {

        SignedActivity activity;

        public ClickHandler(SignedActivity activity) {
            super(activity);
            this.activity = activity;
        }

        public void onClickTerms(View view) {
            if (ensureDataLoaded()) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_CONTENT", dataHandler.otherTerms);

                // Empty terms open the screen for entering new terms, and existing terms open the
                // edit screen with the current text. Neither uses a result code; SignReceiver's
                // UPDATE_OTHER_TERMS branch is where new terms are taken in.
                if (FormatUtil.isEmpty(dataHandler.otherTerms)) {
                    intent.setClass(context, OtherContionActivity.class);
                } else {
                    intent.setClass(context, EditOtherConditionActivity.class);
                }
                startActivity(intent);
            }
        }

        public void onClickRoom(View view) {
            if (ensureDataLoaded()) {
                Intent intent = new Intent(activity, SelectHouseNumberActivity.class);
                intent.putExtra("EXTRA_HOUSE_ID", houseId);
                startActivityForResult(intent, 1009);
            }
        }

        public void onClickRent(View view) {
            if (ensureDataLoaded()) {
                new InputDialog(activity, new InputDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(InputDialog dialog, String title) {
                        // Empty input keeps the dialog open with a toast. Otherwise the value
                        // replaces signInfo.info.rent, which buildContractBean carries into the
                        // contract's house.
                        if (FormatUtil.isEmpty(title)) {
                            ToastUtils2.showToast("请输入租金金额");
                        } else {

                            signInfo.info.rent = title;
                            binding.rentText.setText("租金：¥" + signInfo.info.rent + "/月");
                            dialog.dismiss();
                            CommonUtils.hideKeyboard(activity);
                        }
                    }
                }, "租金", "请输入租金金额", 5).show();
            }
        }

        public void onClickInclude(View view) {
            if (ensureDataLoaded()) {
                // Renewal needs both catalogs. If either cache is empty, a fetch starts and the
                // user must tap again; devices are checked first, so with both empty this tap
                // starts only the device fetch.
                if (signType == 1) {
                    if (CommonUtils.isEmpty((Collection) FeeCache.devices)) {
                        loadDevices();
                        ToastUtils2.showToast("获取房源设备信息中，请稍等...");
                        return;
                    }
                    if (CommonUtils.isEmpty((Collection) FeeCache.fees)) {
                        loadFees();
                        ToastUtils2.showToast("获取房源费用信息中，请稍等...");
                        return;
                    }
                    dataHandler.fees = FeeDeviceFilter.filterFees(contract.fees);
                    dataHandler.devices = FeeDeviceFilter.filterDevices(contract.devices);
                }
                Intent intent = new Intent();
                intent.setClass(context, RentIncludeActivity.class);
                // Once agreed, the current selections are passed back for editing; before that,
                // the house's defaults from signInfo are offered.
                if (dataHandler.isAgreeFeeAndDevice) {
                    intent.putExtra("EXTRA_SELECTEDFEE", dataHandler.fees);
                    intent.putExtra("EXTRA_SELECTEDDEVICE", dataHandler.devices);
                } else {
                    intent.putExtra("EXTRA_SELECTEDFEE", signInfo.fees);
                    intent.putExtra("EXTRA_SELECTEDDEVICE", signInfo.devices);
                }

                startActivityForResult(intent, 1001);
            }
        }

        public void onClickHost(View view) {
            if (ensureDataLoaded()) {
                Intent intent = new Intent();
                intent.setClass(context, HostInformationActivity.class);
                startActivityForResult(intent, 1003);
            }

        }

        public void onClickTenant(View view) {

            if (ensureDataLoaded()) {
                Intent intent = new Intent();
                intent.setClass(context, TenantInformationActivity.class);
                intent.putExtra("EXTRA_TENANT_INFO", dataHandler.tenantUser);
                startActivity(intent);
            }
        }

        public void onClickPromise(View view) {
            if (ensureDataLoaded()) {
                Intent intent = new Intent();
                // An existing promise opens read-only. Otherwise a map is seeded with the rent and
                // payment type, plus payday, deposit and end date for renewal. Code 1005 has no
                // case in onActivityResult; the finished promise arrives through the
                // ACTION_PROMISE_INFO broadcast.
                if (dataHandler.promiseInfo != null) {
                    intent.setClass(context, LookRentPromiseActivity.class);
                    intent.putExtra("EXTRA_PROMISE_INFO", dataHandler.promiseInfo);
                } else {
                    intent.setClass(context, RentPromiseActivity.class);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    if (signType == 0) {
                        map.put("KEY_RENT", signInfo.info.rent);
                        map.put("KEY_RENTTYPE", signInfo.info.rent_pay_type);
                    } else {
                        map.put("KEY_RENT", contract.house.rent);
                        map.put("KEY_RENTTYPE", contract.rent_pay_type);
                        map.put("KEY_PAYDAY", contract.payday);
                        map.put("KEY_DEPISITMONEY", contract.deposit);
                        intent.putExtra("KEY_RENTENDDATE", contract.rent_end_date);
                    }
                    intent.putExtra("EXTRA_PROMISE_INFO", map);

                }
                intent.putExtra("EXTRA_SIGN_TYPE", signType);
                startActivityForResult(intent, 1005);
            }
        }

        /**
         * Returns false and starts the missing load when the mode's source is absent, for example
         * signType 0 with signInfo null calls loadSignInfo and returns false; the user's tap is
         * not replayed.
         */
        public boolean ensureDataLoaded() {
            if (signType == 0) {
                if (signInfo == null) {
                    loadSignInfo();
                    return false;
                }
            } else {
                if (contract == null) {
                    loadContract();
                    return false;
                }
            }
            return true;
        }

        public void onClickAccount(View view) {

            if (ensureDataLoaded()) {
                Intent intent = new Intent(context, MyRentAccountActivity.class);
                intent.setAction("ACTION_BINDING_RENT_ACCOUNT");
                // The current account is passed in when one exists; a newly bound account is
                // picked up through the ACTION_BINDING_RENT_ACCOUNT broadcast.
                Account account = UserDao.getInstance(context).getCurrentUser().account;
                if (account != null) {
                    intent.putExtra("EXTRA_BEAN", account);
                }
                startActivity(intent);
            }
        }

        public void onClickProtocol(View view) {

            if (ensureDataLoaded()) {
                getUiConfig().setShowLoading(true);
                ArrayMap<String, String> param = new ArrayMap<>();
                // The signed type "4" must agree with the 4 passed as the request's first
                // argument, or the signature will not match the query.
                param.put("type", "4");
                long time = System.currentTimeMillis() / 1000;

               ApiClient.getRestService().getProtocol(4,  time, SignUtil.sign(param, time), new Callback() {

                    @Override
                    public void success(Object achievementBean, Response response) {
                        handleProtocol((RequestResult<?>) achievementBean, response);
                    }

                    private void handleProtocol(RequestResult<?> res, Response myResponse) {
                        getUiConfig().setShowLoading(false);
                        if (ApiClient.handleResponse(SignedActivity.this, res)) {
                            return;
                        }
                        // The payload is round-tripped through JSON into a string map only to read
                        // its "link"; a RESULT_OK from the page under code 1006 marks the protocol
                        // agreed.
                        String json = JsonUtil.toJson(res.data);
                        Map<String, String> map = JsonUtil.fromJsonToMap(json);
                        String link = map.get("link");
                        Intent intent = new Intent(SignedActivity.this, ServiceProvisionActivity.class);
                        intent.putExtra("TITLE_NAME", "租赁服务条款");
                        intent.putExtra("PROTOCOL_URL", link);
                        startActivityForResult(intent, 1006);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        getUiConfig().setShowLoading(false);
                        ApiClient.showRetrofitError(SignedActivity.this, error);
                    }
                });
            }
            
        }

        public void onClickSubmit(View view) {

            if (ensureDataLoaded()) {
                // A new signing builds a fresh contract, and renewal updates the loaded one in
                // place. Both builders dereference fees, devices, host, account and promise, so
                // they rely on the submit button being enabled only when those are set.
                if (signType == 0) {
                    contract = buildContractBean();
                } else {
                    fillContractFromPromise();
                }
                Intent i = new Intent(SignedActivity.this, SignedContractActivity.class);
                i.putExtra("EXTRA_CONSTANTS", contract);
                i.putExtra("EXTRA_SIGN_TYPE", signType);
                saveContract(SignedActivity.this, getUiConfig(), contract, i);
            }
            

        }

    }

    /**
     * Saves the lease, to wait for the tenant's confirmation, then opens the contract screen
     * (the given intent) on the contract it became.
     */
    static void saveContract(final Activity activity, final BaseDataHandler.UIConfig uiConfig, ContractBean contract, final Intent intent) {
        uiConfig.setShowLoading(true);
        String token = UserDao.getInstance(activity).getToken();
        String json = JsonUtil.toJson(contract);
        // The signature covers the same JSON string and token that are sent, plus the timestamp.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("contract", json);
        params.put("token", token);
        long time = System.currentTimeMillis() / 1000;
        ApiClient.getRestService().submitContract(json, token, time, SignUtil.sign(params, time), new Callback<RequestResult<ContractBean>>() {
            @Override
            public void success(RequestResult<ContractBean> res, Response response) {
                uiConfig.setShowLoading(false);
                // Stops on a handled error or a missing payload; otherwise the server's contract
                // id is added to the caller's intent before it is started.
                if (ApiClient.handleResponse(activity, res) || res.data == null) {
                    return;
                }
                ToastUtils2.showToast(res.message);
                intent.putExtra("EXTRA_CONTRACT_ID", res.data.id);
                activity.startActivity(intent);
            }

            @Override
            public void failure(RetrofitError error) {
                uiConfig.setShowLoading(false);
                ApiClient.showRetrofitError(activity, error);
            }
        });
    }

    private void fillContractFromPromise() {
        ArrayList<FeeDeviceInfo> cfees = new ArrayList<>();
        int size = dataHandler.fees.size();
        for (int i = 0; i < size; i++) {
            FeeDeviceInfo info = dataHandler.fees.get(i);
            // Keeps only selected entries and drops fees named 全部自理 and devices containing 不含; for
            // example selections [A on, B off, 全部自理 on] keep just A.
            if (info.select == 1 && !info.name.contains("全部自理")) {
                cfees.add(info);
            }
        }
        contract.fees = cfees;

        ArrayList<FeeDeviceInfo> devices = new ArrayList<FeeDeviceInfo>();
        int feeSize = dataHandler.devices.size();
        for (int i = 0; i < feeSize; i++) {
            FeeDeviceInfo feeDeviceInfo = dataHandler.devices.get(i);
            if (feeDeviceInfo.select == 1 && !feeDeviceInfo.name.contains("不含")) {
                devices.add(feeDeviceInfo);
            }
        }
        contract.devices = devices;
        contract.rent = (String) dataHandler.promiseInfo.get("KEY_RENT");
        contract.rent_pay_type = (Integer) dataHandler.promiseInfo.get("KEY_RENTTYPE");
        contract.payday = (String) dataHandler.promiseInfo.get("KEY_PAYDAY");
        // Promise dates are in milliseconds and the contract takes seconds, for example 86,400,000
        // becomes 86,400.
        contract.rent_start_date = (Long) dataHandler.promiseInfo.get("KEY_RENTSTARTDATE") / 1000;
        contract.rent_end_date = (Long) dataHandler.promiseInfo.get("KEY_RENTENDDATE") / 1000;
        String depositMonth = (String) dataHandler.promiseInfo.get("KEY_DEPISITMONTH");
        if (!TextUtils.isEmpty(depositMonth)) {
            // A deposit given in months is multiplied by the rent, for example "2" months at rent
            // "1500" gives "3000.0"; otherwise the promise's fixed deposit amount is used.
            contract.deposit = (Integer.parseInt(depositMonth) * Double.parseDouble(contract.rent)) + "";
        } else {
            contract.deposit = (String) dataHandler.promiseInfo.get("KEY_DEPISITMONEY");
        }
        // The state is reset to 0 on every submit, renewal included.
        contract.contract_state = 0;

        contract.update_time = signTime;
        contract.rider = dataHandler.otherTerms;
        contract.tenant = dataHandler.tenantUser;
    }

    private ContractBean buildContractBean() {
        ContractBean contractBean = new ContractBean();

        // The contract shares the signInfo.info object itself, so the city, district and street
        // set from intent extras also change signInfo.
        contractBean.house = signInfo.info;
        contractBean.house.city = city;
        contractBean.house.district = district;
        contractBean.house.street = street;

        contractBean.floor_id = floorId;
        contractBean.room_id = roomId;
        contractBean.rider = dataHandler.otherTerms;

        // fee
        ArrayList<FeeDeviceInfo> cfees = new ArrayList<>();
        int size = dataHandler.fees.size();
        for (int i = 0; i < size; i++) {
            FeeDeviceInfo info = dataHandler.fees.get(i);
            if (info.select == 1 && !info.name.contains("全部自理")) {
                cfees.add(info);
            }
        }
        contractBean.fees = cfees;

        // devices
        ArrayList<FeeDeviceInfo> devices = new ArrayList<FeeDeviceInfo>();
        int feeSize = dataHandler.devices.size();
        for (int i = 0; i < feeSize; i++) {
            FeeDeviceInfo feeDeviceInfo = dataHandler.devices.get(i);
            if (feeDeviceInfo.select == 1 && !feeDeviceInfo.name.contains("不含")) {
                devices.add(feeDeviceInfo);
            }
        }
        contractBean.devices = devices;
        // tenant
        contractBean.tenant = dataHandler.tenantUser;

        // renter
        SignRenter renter = new SignRenter();
        renter.user_id = dataHandler.hostUser.id;
        renter.phone = dataHandler.hostUser.phone;
        renter.real_name = dataHandler.hostUser.real_name;
        renter.id_number = dataHandler.hostUser.id_number;
        renter.account_name = dataHandler.hostAccount.name;
        renter.account = dataHandler.hostAccount.account;
        renter.account_id = dataHandler.hostAccount.id;
        contractBean.renter = renter;

        // houseInfo
        contractBean.full_address = signInfo.info.detail_place + binding.roomNumberInput.getText().toString().trim();

        // promise
        contractBean.rent = (String) dataHandler.promiseInfo.get("KEY_RENT");
        contractBean.rent_pay_type = (Integer) dataHandler.promiseInfo.get("KEY_RENTTYPE");
        contractBean.payday = (String) dataHandler.promiseInfo.get("KEY_PAYDAY");
        contractBean.rent_start_date = (Long) dataHandler.promiseInfo.get("KEY_RENTSTARTDATE") / 1000;
        contractBean.rent_end_date = (Long) dataHandler.promiseInfo.get("KEY_RENTENDDATE") / 1000;
        String depositMonth = (String) dataHandler.promiseInfo.get("KEY_DEPISITMONTH");
        if (!TextUtils.isEmpty(depositMonth)) {
            contractBean.deposit = (Integer.parseInt(depositMonth) * Double.parseDouble(contractBean.rent)) + "";
        } else {
            contractBean.deposit = (String) dataHandler.promiseInfo.get("KEY_DEPISITMONEY");
        }
        contractBean.contract_state = 0;

        contractBean.update_time = signTime;

        // Taken from the intent, so it is null when no EXTRA_CONTRACT_ID was passed.
        contractBean.id = contractId;

        return contractBean;
    }

    private class SignReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each branch stores the new piece, redraws its row and rechecks the submit button.
            String action = intent.getAction();
            if ("UPDATE_OTHER_TERMS".equals(action)) {
                dataHandler.otherTerms = intent.getStringExtra("EXTRA_CONTENT");
                refreshOtherTerms();
                updateSubmitButton();
            } else if ("ACTION_PROMISE_INFO".equals(action)) {
                dataHandler.promiseInfo = (HashMap<String, Object>) intent.getSerializableExtra("EXTRA_PROMISE_INFO");
                refreshPromiseState();
                updateSubmitButton();
            } else if ("ACTION_BINDING_RENT_ACCOUNT".equals(action)) {
                // The account itself is reread from UserDao; the broadcast only signals that
                // it changed.
                refreshAccountState();
                updateSubmitButton();
            } else if ("EXTRA_TENANT_INFO".equals(action)) {
                dataHandler.tenantUser = (UserEntity) intent.getSerializableExtra("EXTRA_TENANT_INFO");
                refreshTenantState();
                updateSubmitButton();
            }
        }

    }

    /**
     * Parceler reads and writes these public fields through
     * SignedActivity$DataHandler$$Parcelable, in declaration order and followed by uiConfig, so
     * adding a field changes the saved layout.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {

        public UserEntity tenantUser;
        public ArrayList<FeeDeviceInfo> fees; 
        public boolean isAgreeFeeAndDevice; 
        public ArrayList<FeeDeviceInfo> devices; 
        public UserEntity hostUser; 
        public HashMap<String, Object> promiseInfo; 
        public boolean isMutifyHouse; 
        public String otherTerms; 
        public Account hostAccount; 
        public boolean isAgreeProtocol; 

        /**
         * A missing bundle, or a bundle without the saved key, yields a fresh handler with every
         * field unset.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler == null ? new DataHandler() : dataHandler;
        }
    }

}
