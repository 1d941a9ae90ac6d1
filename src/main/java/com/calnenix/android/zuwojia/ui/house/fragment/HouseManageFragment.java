/*
 * Shows the logged-in user's signed house. It fetches signing info from the server, turns it into
 * contract progress and flags on a DataHandler bound to the layout, then fetches life services for
 * a grid. Loading starts from onVisible, pull-to-refresh or the local broadcast
 * "ACTION_REFRESH_HOUSE_STATE". Each of these calls loadSigningHouseInfo, whose success runs
 * updateSigningState and then loadLifeServices. signingHouseInfo and serverTime hold the last
 * response and are read by the progress bar, the expiry dialog and HouseClickHandler.
 * HouseClickHandler gates each action on login and on dataHandler.signingStatus. onCreateView must
 * run first because it creates the binding and dataHandler that every later step uses.
 */
package com.calnenix.android.zuwojia.ui.house.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.BaseFragment;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.SigningHouseListBinding;
import com.calnenix.android.zuwojia.model.LifeServiceBean;
import com.calnenix.android.zuwojia.model.LifeServiceInfo;
import com.calnenix.android.zuwojia.model.SigningHouseInfoBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.bill.BillListActivity;
import com.calnenix.android.zuwojia.ui.bill.HouseContractListActivity;
import com.calnenix.android.zuwojia.ui.bill.PayRentListActivity;
import com.calnenix.android.zuwojia.ui.bill.RenterBillListActivity;
import com.calnenix.android.zuwojia.ui.house.adapter.LifeServiceAdapter;
import com.calnenix.android.zuwojia.ui.order.OrderListActivity;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.ui.personal.WebViewActivity;
import com.calnenix.android.zuwojia.ui.signed.PayRentInfoActivity;
import com.calnenix.android.zuwojia.ui.signed.SignedContractActivity;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.DialogUtils;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.PrefsManager;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HouseManageFragment extends BaseFragment implements SwipeRefreshLayout
    .OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Created in onCreateView; every view update and load callback dereferences it.
     */
    private SigningHouseListBinding houseListBinding;
    private DataHandler dataHandler;
    /**
     * Null when the server returns no signed house, which updateSigningState treats as unsigned.
     */
    private SigningHouseInfoBean signingHouseInfo;
    /**
     * At most one is registered at a time, because registerStateReceiver unregisters the previous
     * receiver before replacing it.
     */
    private SigningStateReceiver stateReceiver;
    /**
     * onItemClick indexes this by grid position, so it must hold the same items the adapter was
     * given.
     */
    private ArrayList<LifeServiceInfo> lifeServiceList;
    private LifeServiceAdapter lifeServiceAdapter;
    /**
     * True when the last response had input_type 0; decides whether the contract button opens
     * contract screens or pay-rent screens.
     */
    private boolean isContractMode = true;
    /**
     * Server clock in seconds from the last signing-info response; updateContractProgress measures
     * elapsed days against it rather than the device clock.
     */
    private long serverTime;

    public static HouseManageFragment newInstance() {
        Bundle args = new Bundle();
        HouseManageFragment fragment = new HouseManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRefresh() {
        houseListBinding.swipeRefreshLayout.setColorSchemeResources(R.color.red_main, R.color.color_0D7EBB, R.color.sesameblue);
        houseListBinding.swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setupAdapter(){
        lifeServiceAdapter = new LifeServiceAdapter(activity);
        houseListBinding.lifeGridView.setAdapter(lifeServiceAdapter);
        houseListBinding.lifeGridView.setOnItemClickListener(this);
    }

    /**
     * Reads the UIConfig held in dataHandler.uiConfig, which both load callbacks use to hide the
     * loading state.
     */
    private BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    private void loadSigningHouseInfo() {
        // When not logged in, the spinner is only stopped; no request is made and the current
        // flags are left as they are.
        if (!UserDao.getInstance(activity).isLoggedIn()) {     //未登陆
            houseListBinding.swipeRefreshLayout.setRefreshing(false);
        } else {
            UserEntity userEntity = UserDao.getInstance(activity).getCurrentUser();
            String token = userEntity == null ? null : userEntity.token;
            // The same seconds timestamp goes into both the signature and the request, so the two
            // must stay in step.
            long currentTime = System.currentTimeMillis() / 1000;
            ArrayMap<String, String> params = new ArrayMap<String, String>();
            params.put("token", token);
            String sign = SignUtil.sign(params, currentTime);
            ApiClient.getRestService().signingHouseInfo(token, currentTime, sign, new Callback<RequestResult<SigningHouseInfoBean>>() {
                @Override
                public void success(RequestResult<SigningHouseInfoBean> result, Response response) {
                    // Loading and the spinner are cleared before handleResponse, so they stop even
                    // when that call consumes the response and returns early.
                    getUiConfig().setShowLoading(false);
                    houseListBinding.swipeRefreshLayout.setRefreshing(false);

                    if (ApiClient.handleResponse(activity, result)) {
                        return;
                    }
                    serverTime = result.server_time;
                    if (result != null) {
                        signingHouseInfo = result.data;
                        // updateSigningState runs before loadLifeServices is started, so the new
                        // signingHouseInfo is in place when the life-service grid is filled.
                        updateSigningState();
                        loadLifeServices();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // On failure, the previous signingHouseInfo and flags are kept.
                    houseListBinding.swipeRefreshLayout.setRefreshing(false);
                    getUiConfig().setShowLoading(false);
                    ApiClient.showRetrofitError(activity, retrofitError);
                }
            });
        }
    }

    private void loadLifeServices() {
        UserEntity userEntity = UserDao.getInstance(activity).getCurrentUser();
        String token = userEntity == null ? null : userEntity.token;
        long currentTime = System.currentTimeMillis() / 1000;
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("token", token);
        String sign = SignUtil.sign(params, currentTime);
        ApiClient.getRestService().lifeService(null, null, token, currentTime, sign, new Callback<RequestResult<LifeServiceBean>>() {
            @Override
            public void success(RequestResult<LifeServiceBean> result, Response response) {
                getUiConfig().setShowLoading(false);

                if (ApiClient.handleResponse(activity, result)) {
                    return;
                }

                if (result != null) {
                    // Replaces the list that onItemClick reads; a null or empty list hides the
                    // whole section.
                    lifeServiceList = result.data.list;
                    if (CommonUtils.isEmpty(lifeServiceList)) {
                        houseListBinding.lifeServiceLayout.setVisibility(View.GONE);
                    } else {
                        showLifeServices();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(activity, retrofitError);
            }
        });
    }

    /**
     * 显示生活服务
     */
    private void showLifeServices(){
        houseListBinding.lifeServiceLayout.setVisibility(View.VISIBLE);
        // The second argument is true only when a signed-house record exists.
        lifeServiceAdapter.setServices(lifeServiceList, signingHouseInfo != null);
    }

    private void registerStateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_HOUSE_STATE");
        // If this runs again, the old receiver is removed first so one broadcast does not trigger
        // two loads.
        if (stateReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(stateReceiver);
        }
        stateReceiver = new SigningStateReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(stateReceiver, intentFilter);
    }

    private void updateSigningState() {
        // No house record: both flags become false and the tip is hidden. notifyChange forces
        // bound views to re-read signingStatus even if its value did not change.
        if (signingHouseInfo == null) {
            try {
                dataHandler.signingStatus.set(false); //未签约
                dataHandler.bZuState.set(false);
                houseListBinding.bZuTipText.setVisibility(View.GONE);
                dataHandler.signingStatus.notifyChange();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The progress bar is updated before the flags, using the same record.
            updateContractProgress();
            try {
                isContractMode = signingHouseInfo.input_type == 0;
                houseListBinding.contractButton.setText(isContractMode ? "合同" : "交租信息");
                // Contract states 1, 2 and 3 count as signed. A nonzero bill_id additionally shows
                // the tip; for example, state 3 with bill_id 0 is signed but the tip stays hidden.
                if (signingHouseInfo.contract_state == 1 || signingHouseInfo.contract_state == 2 || signingHouseInfo.contract_state == 3) {
                    if (signingHouseInfo.bill_id != 0) {
                        houseListBinding.bZuTipText.setVisibility(View.VISIBLE);
                    } else {
                        houseListBinding.bZuTipText.setVisibility(View.GONE);
                    }
                    // The server's otoPayStatus drives the unread badge on orders.
                    dataHandler.orderUnreadPoint.set(signingHouseInfo.otoPayStatus);
                    dataHandler.signingStatus.set(true); //已签约
                } else {
                    dataHandler.signingStatus.set(false); //未签约
                    houseListBinding.bZuTipText.setVisibility(View.GONE);
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            // State 2 opens the expiry dialog unless the user ticked its checkbox for this
            // contract. The preference key includes contract_id, so a different contract shows the
            // dialog again.
            if (signingHouseInfo.contract_state == 2 && !PrefsManager.getInstance().getBoolean("IS_SHOW_DIALOG" + signingHouseInfo
                    .contract_id)) {
                showBatchReleaseDialog();
            }
            try {
                // bZuState follows bill_id alone, independent of contract state.
                dataHandler.bZuState.set(0 != signingHouseInfo.bill_id);
                houseListBinding.signingStatusText.setText(signingHouseInfo.village + " " + signingHouseInfo.room_number + "号");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateContractProgress() {
        // Server dates are in seconds; they are converted to milliseconds for TimeUtils and
        // FormatUtil.
        long rentStartDate = signingHouseInfo.rent_start_date * 1000L;
        long rentEndDate = signingHouseInfo.rent_end_date * 1000L;
        long currentTime = serverTime * 1000;
        // Spans are measured in units of 86400000 ms, one day, and the +1 counts both ends. For
        // example, a start day and an end 29 days later give total 30.
        long total = TimeUtils.getTimeSpan(rentEndDate, rentStartDate, 86400000) + 1;
        // Days elapsed from the rent start to the server time; this can exceed total after the end
        // date.
        long progress = TimeUtils.getTimeSpan(currentTime, rentStartDate, 86400000);

        // The text colour and bar style are reset on every call, because the red colour from a
        // previous state-2 load would otherwise persist.
        houseListBinding.dayText.setTextColor(getResources().getColor(R.color.houst_list_title));
        houseListBinding.progressView.setColorStyle(1, false);
        if (signingHouseInfo.contract_state == 1 || signingHouseInfo.contract_state == 2) { //生效中和即将到期
            // Clamping keeps rest from going negative. With total 30 and progress 35, progress
            // becomes 30 and rest becomes 0.
            progress = progress > total ? total : progress; //最后一天
            long rest = total - progress;
            houseListBinding.dayText.setText("合同剩余 " + rest + " 天");
            if (signingHouseInfo.contract_state == 2) {
                houseListBinding.dayText.setTextColor(getResources().getColor(R.color.red_main));
            }
            houseListBinding.progressLayout.setVisibility(View.VISIBLE);
        } else if (signingHouseInfo.contract_state == 3) {//到期到期
            // An expired contract shows a full bar whatever the elapsed days are.
            progress = total;
            houseListBinding.dayText.setText("合同剩余 0 天");
            houseListBinding.progressLayout.setVisibility(View.VISIBLE);
        }
        // For states other than 1, 2 and 3, the bar still receives these counts, but
        // progressLayout visibility is not changed here.
        houseListBinding.progressView.setMaxCount(total);
        houseListBinding.progressView.setCurrentCount(progress);

        houseListBinding.startText.setText(FormatUtil.formatDate(rentStartDate));
        houseListBinding.endText.setText(FormatUtil.formatDate(rentEndDate));
    }

    private void showBatchReleaseDialog() {
        View view = View.inflate(activity, R.layout.view_dialog_batch_release, null);
        TextView doneView = (TextView) view.findViewById(R.id.tvConfirm);
        final CheckBox hintCheckBox = (CheckBox) view.findViewById(R.id.cbHint);
        TextView dateText = (TextView) view.findViewById(R.id.tvTime);
        // The end date is converted from seconds to milliseconds for display in the dialog text.
        String str = "该房间将在" + FormatUtil.formatChineseDate(signingHouseInfo.rent_end_date * 1000L) + "到期，到期后房间合同会失效!";
        dateText.setText(str);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setBackgroundDrawableResource(R.drawable.shape_corner10_white);
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The dialog is 70% of the screen width; for example, 1080 px gives 756 px.
        wl.width = (int) (screenWidth * 0.7);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        // Touching outside does not close the dialog; only the confirm view dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The flag is saved on every toggle, so unticking clears it again; updateSigningState
        // reads it on the next load.
        hintCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsManager.getInstance().putBoolean("IS_SHOW_DIALOG" + signingHouseInfo.contract_id, isChecked);
            }
        });
    }

    /**
     * As a side effect, opens the login screen when the user is not logged in, so callers simply
     * do nothing on false.
     */
    private boolean checkLoggedIn(){
        if (UserDao.getInstance(activity).isLoggedIn()) {
            return true;
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            return false;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // initialized becomes true only in onCreateView, so a visibility change before the binding
        // exists does not start a load.
        if (initialized && visible) {
            loadSigningHouseInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        houseListBinding = (SigningHouseListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_my_house_list_signing, container, false);
        // Restores from saved state when it holds a handler under "SAVED_STATE_DATA_HANDLER";
        // otherwise a fresh, all-false handler is used.
        dataHandler = DataHandler.create(savedInstanceState);
        houseListBinding.setDataHandler(dataHandler);
        houseListBinding.setListener(new HouseClickHandler(this));

        setupRefresh();
        registerStateReceiver();
        setupAdapter();
        // initialized is set before onVisible is called, so the first load can run right away if
        // the fragment is already visible.
        initialized = true;
        onVisible();

        return houseListBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops broadcasts from starting loads after the fragment is destroyed.
        if (stateReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(stateReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (checkLoggedIn()) {
            if (!dataHandler.signingStatus.get()) {
                ToastUtils2.showToast("你还没有签约房间，暂时不能使用");
            } else {
                // position is used directly as an index into lifeServiceList, relying on the
                // adapter showing that list in order.
                LifeServiceInfo serviceInfo = lifeServiceList.get(position);
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", serviceInfo.name);
                // A STATE_CITY value of 0 selects the first city name and any other value the
                // second. The name is appended with "&", so service URLs are expected to already
                // carry a query string.
                String cityName = PrefsManager.getInstance().getInt("STATE_CITY", 0) == 0 ? "深圳" : "上海";
                intent.putExtra("webViewUrl", serviceInfo.url + "&cityName=" + cityName);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Posting to the SwipeRefreshLayout runs the spinner start and the reload on the UI thread
        // after the current callback returns.
        houseListBinding.swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                houseListBinding.swipeRefreshLayout.setRefreshing(true);
                loadSigningHouseInfo();
            }
        });
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public ObservableBoolean signingStatus = new ObservableBoolean(false);
        public ObservableBoolean bZuState = new ObservableBoolean(false);
        //订单未处理的角标
        public ObservableBoolean orderUnreadPoint = new ObservableBoolean(false);


        /**
         * Falls back to a new handler when there is no saved state or unwrapping yields null, so
         * callers always receive a non-null handler.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                Parcelable parcelable = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                dataHandler = (DataHandler) Parcels.unwrap(parcelable);
            }
            return dataHandler == null ? new DataHandler() : dataHandler;
        }
    }

    /**
     * Bound as the layout's listener. Every action first requires login, then shows a toast unless
     * signingStatus is true.
     */
    public class HouseClickHandler {
        private HouseManageFragment fragment;

        public HouseClickHandler(HouseManageFragment fragment) {
            this.fragment = fragment;
        }

        public void onLockClick(View view) {
            if (checkLoggedIn()) {
                if (!fragment.dataHandler.signingStatus.get()) {
                    ToastUtils2.showToast("你还没有签约房间，暂时不能使用");
                } else {
                    // Even for signed users, this only shows a toast and opens nothing.
                    ToastUtils2.showToast("门锁管理暂时不能使用");
                }
            }
        }

        public void onPhoneClick(View view) {
            if (checkLoggedIn()) {
                if (!fragment.dataHandler.signingStatus.get()) {
                    ToastUtils2.showToast("你还没有签约房间，暂时不能使用");
                } else {
                    // Offers a call dialog for the renter_phone from the last signing-info
                    // response.
                    DialogUtils.showCallDialog(fragment.getContext(), fragment.signingHouseInfo.renter_phone);
                }
            }
        }


        public void onBillClick(View view) {
            if (checkLoggedIn()) {
                if (!fragment.dataHandler.signingStatus.get()) {
                    ToastUtils2.showToast("你还没有签约房间，暂时不能使用");
                } else {
                    // A blank contract_id makes the click do nothing, with no toast.
                    if (!FormatUtil.isBlank(fragment.signingHouseInfo.contract_id)) {
                        Intent intent = new Intent(fragment.activity, BillListActivity.class);
                        intent.putExtra("EXTRA_HOUSE_ID", fragment.signingHouseInfo.contract_id);
                        fragment.startActivity(intent);
                    }
                }
            }
        }

        public void onRenterBillClick(View view) {
            if (checkLoggedIn()) {
                if (!fragment.dataHandler.signingStatus.get()) {
                    ToastUtils2.showToast("你还没有签约房间，暂时不能使用");
                } else {
                    Intent intent = new Intent(fragment.activity, RenterBillListActivity.class);
                    fragment.startActivity(intent);
                }
            }
        }

        public void onOrderClick(View view) {
            if (checkLoggedIn()) {
                if (!fragment.dataHandler.signingStatus.get()) {
                    ToastUtils2.showToast("你还没有签约房间，暂时不能使用");
                } else {
                    Intent intent = new Intent(fragment.activity, OrderListActivity.class);
                    fragment.startActivity(intent);
                }
            }
        }

        public void onContractClick(View view) {
            if (checkLoggedIn()) {
                if (!fragment.dataHandler.signingStatus.get()) {
                    ToastUtils2.showToast("你还没有签约房间，暂时不能使用");
                } else {
                    if (!FormatUtil.isBlank(fragment.signingHouseInfo.contract_id)) {
                        // Four targets: with more than one contract, a list screen gets the room
                        // id and the contract id; otherwise a single contract or pay-rent screen
                        // gets the contract id. isContractMode picks between the two pairs.
                        if (isContractMode){
                            Intent intent;
                            if (signingHouseInfo.contracts > 1){
                                intent = new Intent(fragment.activity, HouseContractListActivity.class);
                                intent.putExtra("EXTRA_ROOM_ID", signingHouseInfo.room_id);
                                intent.putExtra("CONTRACT_ID", signingHouseInfo.contract_id);
                            } else {
                                intent = new Intent(fragment.activity, SignedContractActivity.class);
                                intent.putExtra("EXTRA_CONTRACT_ID", fragment.signingHouseInfo.contract_id);
                            }
                            fragment.startActivity(intent);
                        } else {
                            Intent intent;
                            if (signingHouseInfo.contracts > 1){
                                intent = new Intent(fragment.activity, PayRentListActivity.class);
                                intent.putExtra("EXTRA_ROOM_ID", signingHouseInfo.room_id);
                                intent.putExtra("CONTRACT_ID", signingHouseInfo.contract_id);
                            } else {
                                intent = new Intent(fragment.activity, PayRentInfoActivity.class);
                                intent.putExtra("EXTRA_CONTRACT_ID", signingHouseInfo.contract_id);
                            }
                            fragment.startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered by registerStateReceiver; each matching broadcast starts a full reload through
     * loadSigningHouseInfo.
     */
    class SigningStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_REFRESH_HOUSE_STATE".equals(intent.getAction())) {
                loadSigningHouseInfo();
            }
        }
    }
}
