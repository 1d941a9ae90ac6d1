/*
 * Shows the current user's signed-room home screen. onCreateView binds a DataHandler, restored
 * from saved state or new, registers a local refresh receiver and sets up the life-service list.
 * lazyLoad fetches signing info only once the fragment is both prepared and visible. A response is
 * stored in signingInfo, and updateSigningState pushes it into the DataHandler flags and views.
 * Only after that does loadLifeServices fetch and show the service list. The signingStatus flag
 * gates every click handler and list item, and the ACTION_REFRESH_HOUSE_STATE broadcast reruns the
 * whole load chain.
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
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.BaseFragment;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.FragmentMyHouseListSigningBinding;
import com.calnenix.android.zuwojia.model.LifeServiceBean;
import com.calnenix.android.zuwojia.model.LifeServiceInfo;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.SigningHouseInfoBean;
import com.calnenix.android.zuwojia.ui.bill.BillListActivity;
import com.calnenix.android.zuwojia.ui.bill.HouseContractListActivity;
import com.calnenix.android.zuwojia.ui.bill.RenterBillListActivity;
import com.calnenix.android.zuwojia.ui.house.adapter.LifeServiceAdapter;
import com.calnenix.android.zuwojia.ui.personal.WebViewActivity;
import com.calnenix.android.zuwojia.ui.signed.SignedContractActivity;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.DialogUtils;
import com.calnenix.android.zuwojia.util.PrefsManager;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import common.lib.app.base.subscriber.RequestSubscriber;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已签约 房间首页
 */
public class MyHouseListSigningFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The arguments bundle is left empty; nothing in this class reads arguments.
     */
    public static MyHouseListSigningFragment newInstance() {
        Bundle args = new Bundle();

        MyHouseListSigningFragment fragment = new MyHouseListSigningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentMyHouseListSigningBinding binding;
    private DataHandler dataHandler;

    /**
     * Set only from the life-service response, so the positions the adapter reports in onItemClick
     * index into this list.
     */
    private ArrayList<LifeServiceInfo> lifeServiceList;
    private LifeServiceAdapter adapter;
    private RefreshReceiver refreshReceiver;

    /**
     * Payload of the last signing-info response; null before the first response or when the
     * response carries no data. signingStatus is set true only when this is non-null with
     * contract_state 1, 2 or 3.
     */
    private SigningHouseInfoBean signingInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentMyHouseListSigningBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_house_signing, container, false);
        // Restores the handler from the "SAVED_STATE_DATA_HANDLER" entry when one is present,
        // otherwise starts a new one.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setClickHandler(new ClickHandler(this));

        registerRefreshReceiver();

        initList();

        // isPrepared must be set before lazyLoad runs, because loading needs both isPrepared and
        // isVisibleToUser; if the fragment is not visible yet, nothing loads here.
        isPrepared = true;
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (isPrepared && isVisibleToUser) {
            loadSigningInfo();
        }
    }

    private void initList() {

        adapter = new LifeServiceAdapter(getActivity());
        binding.lifeServiceView.setAdapter(adapter);
        binding.lifeServiceView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unsigned users get a toast and no navigation, the same gate every ClickHandler method
        // uses.
        if (!dataHandler.signingStatus.get()) {
            ToastUtils2.showToast("你还没有签约房间，暂时不能使用");
            return;
        }

        LifeServiceInfo lifeService = lifeServiceList.get(position);

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", lifeService.name);

        String cityName;
        // Picks one of two fixed city names from the STATE_CITY preference; 0, which is also the
        // default when the key is missing, selects the first.
        if (PrefsManager.getInstance().getInt("STATE_CITY", 0) == 0) {
            cityName = "深圳";
        } else {
            cityName = "上海";
        }
        // The service url is used as-is with "&cityName=..." appended, so the url is expected to
        // already carry a query string.
        intent.putExtra("webViewUrl", lifeService.url + "&cityName=" + cityName);
        startActivity(intent);
    }

    private void loadSigningInfo() {
        final String token = UserDao.getInstance(getActivity()).getCurrentUser().token;

        Observer<RequestResult<SigningHouseInfoBean>> o = new Observer<RequestResult<SigningHouseInfoBean>>() {
            @Override
            public void onCompleted() {

            }

            // Errors are dropped, so the screen keeps whatever state it had before the request.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RequestResult<SigningHouseInfoBean> result) {
                // When handleResponse returns true, nothing more is done with this result.
                if (ApiClient.handleResponse(getActivity(), result)) {
                    return;
                }

                if (result == null) {
                    return;
                }

                // result.data may be null; updateSigningState treats that as unsigned, and the
                // service list is loaded either way.
                MyHouseListSigningFragment.this.signingInfo = result.data;
                updateSigningState();
                loadLifeServices();

            }
        };

        // Whole seconds since the epoch (for example 5,999 ms becomes 5). The same value goes into
        // the signature and the request.
        long timeStamp = System.currentTimeMillis() / 1000;
        ArrayMap<String, String> params = new ArrayMap<>();
        // The params repeat the request arguments, three empty ids and the token, so the signature
        // covers the values actually sent.
        params.put("house_id", "");
        params.put("floor_id", "");
        params.put("room_id", "");
        params.put("token", token);

        ApiClient.getRestService().signingHouseInfo("", "", "", token, timeStamp, SignUtil.sign(params, timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber(o));
    }

    private void loadLifeServices() {
        String token = UserDao.getInstance(getActivity()).getCurrentUser().token;
        long timeStamp = System.currentTimeMillis() / 1000;

        Observer<RequestResult<LifeServiceBean>> o = new Observer<RequestResult<LifeServiceBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RequestResult<LifeServiceBean> result) {
                if (ApiClient.handleResponse(getActivity(), result)) {
                    return;
                }
                if (result == null) {
                    return;
                }

                MyHouseListSigningFragment.this.lifeServiceList = result.data.list;
                // An empty or null list hides the whole services container instead of showing an
                // empty grid.
                if (CommonUtils.isEmpty(lifeServiceList)) {
                    binding.lifeServiceContainer.setVisibility(View.GONE);
                } else {
                    showLifeServices();
                }

            }
        };

        ArrayMap<String, String> params = new ArrayMap<>();
        // Only the token is signed; the two null request arguments are not part of the params.
        params.put("token", token);

        ApiClient.getRestService().lifeService(null, null, token, timeStamp, SignUtil.sign(params, timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber(o));
    }

    private void showLifeServices() {
        binding.lifeServiceContainer.setVisibility(View.VISIBLE);
        // The second argument is true whenever signing info has been received.
        adapter.setServices(lifeServiceList, signingInfo != null);
    }

    private void registerRefreshReceiver() {
        // Guards against registering a second receiver if onCreateView runs again on the same
        // instance.
        if (null != refreshReceiver) return;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_HOUSE_STATE");
        refreshReceiver = new RefreshReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration made in onCreateView.
        if (null != refreshReceiver) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        }
    }

    private void updateSigningState() {
        // No signing info: both flags are cleared and the bill indicator hidden. notifyChange
        // forces bound views to refresh even when the value was already false.
        if (null == signingInfo) {
            try {
                dataHandler.signingStatus.set(false);
                dataHandler.bZuState.set(false);
                binding.billIndicator.setVisibility(View.GONE);
                dataHandler.signingStatus.notifyChange();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        try {
            // Contract states 1, 2 and 3 count as signed. For example, state 2 with bill_id 7
            // shows the indicator and sets signingStatus true; state 4 hides the indicator and
            // clears signingStatus.
            if (1 == signingInfo.contract_state || 2 == signingInfo.contract_state || 3 == signingInfo.contract_state) {
                if (0 != signingInfo.bill_id) {
                    binding.billIndicator.setVisibility(View.VISIBLE);
                } else {
                    binding.billIndicator.setVisibility(View.GONE);
                }

                // orderUnreadPoint is updated only in signed states; otherwise it keeps its
                // previous value.
                dataHandler.orderUnreadPoint.set(signingInfo.otoPayStatus);
                dataHandler.signingStatus.set(true);
            } else {
                dataHandler.signingStatus.set(false);
                binding.billIndicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // expiry reminder, unless the user chose not to see it again for this contract
        if (2 == signingInfo.contract_state && !PrefsManager.getInstance().getBoolean("IS_SHOW_DIALOG" + signingInfo.contract_id)) {
            // This runs on every load while the state is 2, so each refresh broadcast can show the
            // dialog again until the box is checked.
            showBatchReleaseDialog();
        }

        try {
            // bZuState follows bill_id alone, so it can be true even outside states 1 to 3.
            dataHandler.bZuState.set(0L != signingInfo.bill_id);
            binding.tvRoomName.setText(signingInfo.village + " " + signingInfo.room_number + "号");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBatchReleaseDialog() {
        View contentView = View.inflate(getActivity(), R.layout.view_dialog_batch_release, null);
        final TextView confirmTV = (TextView) contentView.findViewById(R.id.tvConfirm);
        final CheckBox hintCB = (CheckBox) contentView.findViewById(R.id.cbHint);
        TextView timeTV = (TextView) contentView.findViewById(R.id.tvTime);
        // rent_end_date is in seconds and is scaled to milliseconds for formatting; for example,
        // 86400 becomes 86,400,000.
        timeTV.setText("该房间将在" + FormatUtil.formatDate(signingInfo.rent_end_date * 1000L) + "到期，到期后房间合同会失效!");


        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawableResource(R.drawable.shape_corner10_white);
        // The dialog takes 70% of the display width; a 1080 px wide display gives 756 px.
        params.width = (int) (0.7 * getActivity().getWindowManager().getDefaultDisplay().getWidth());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Taps outside do not close the dialog; the confirm button is the way to dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        hintCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking stores true under "IS_SHOW_DIALOG" plus the contract id (for example
                // "IS_SHOW_DIALOG88"), which stops the reminder for that contract; unchecking
                // stores false and re-enables it.
                PrefsManager.getInstance().putBoolean("IS_SHOW_DIALOG" + signingInfo.contract_id, isChecked);
            }
        });
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * signingStatus gates all user actions, bZuState follows whether a bill exists, and
         * orderUnreadPoint mirrors otoPayStatus.
         */
        public ObservableBoolean signingStatus = new ObservableBoolean(false);
        public ObservableBoolean bZuState = new ObservableBoolean(false);
        public ObservableBoolean orderUnreadPoint = new ObservableBoolean(false);

        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (null != savedInstanceState) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            // Whenever no handler was restored, a new one with all flags false is used.
            if (null == dataHandler) dataHandler = new DataHandler();
            return dataHandler;
        }

    }

    public class ClickHandler {

        /**
         * Actions go through this reference to reach the fragment's dataHandler and signingInfo.
         */
        private MyHouseListSigningFragment fragment;

        public ClickHandler(MyHouseListSigningFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * 门锁管理
         */
        public void onLockClick(View view) {
            if (!fragment.dataHandler.signingStatus.get()) {
                ToastUtils2.showToast("你还没有签约房间，暂时不能使用");
                return;
            }
            ToastUtils2.showToast("门锁管理暂时不能使用");
        }

        /**
         * 联系房客
         */
        public void onCallRenterClick(View view) {
            if (!fragment.dataHandler.signingStatus.get()) {
                ToastUtils2.showToast("你还没有签约房间，暂时不能使用");
                return;
            }
            // Passes the renter phone from the last signing-info response to the call dialog.
            DialogUtils.showCallDialog(fragment.getContext(), fragment.signingInfo.renter_phone);
        }

        /**
         * 账单查看
         */
        public void onBillListClick(View view) {
            if (!fragment.dataHandler.signingStatus.get()) {
                ToastUtils2.showToast("你还没有签约房间，暂时不能使用");
                return;
            }
            // With no contract id the tap does nothing, with no toast.
            if (FormatUtil.isEmpty(fragment.signingInfo.contract_id)) return;
            Intent intent = new Intent(fragment.getActivity(), BillListActivity.class);
            intent.putExtra("EXTRA_HOUSE_ID", fragment.signingInfo.contract_id);
            fragment.startActivity(intent);
        }

        /**
         * 租户账单
         */
        public void onRenterBillClick(View view) {
            if (!fragment.dataHandler.signingStatus.get()) {
                ToastUtils2.showToast("你还没有签约房间，暂时不能使用");
                return;
            }
            Intent intent = new Intent(fragment.getActivity(), RenterBillListActivity.class);
            fragment.startActivity(intent);
        }

        /**
         * 订单
         */
        public void onOrderClick(View view) {
            if (!fragment.dataHandler.signingStatus.get()) {
                ToastUtils2.showToast("你还没有签约房间，暂时不能使用");
                return;
            }
            ToastUtils2.showToast("订单模块正在紧张开发中");
        }

        /**
         * 合同
         */
        public void onContractClick(View view) {
            if (!fragment.dataHandler.signingStatus.get()) {
                ToastUtils2.showToast("你还没有签约房间，暂时不能使用");
                return;
            }
            if (FormatUtil.isEmpty(fragment.signingInfo.contract_id)) return;

            Intent intent;
            // More than one contract opens the list screen with the room and contract ids; for
            // example, 3 contracts open the list and 1 opens the single-contract screen.
            if (signingInfo.contracts > 1) {
                // 查看所有合同
                intent = new Intent(fragment.getActivity(), HouseContractListActivity.class);
                intent.putExtra("EXTRA_ROOM_ID", signingInfo.room_id);
                intent.putExtra("CONTRACT_ID", signingInfo.contract_id);
            } else {
                // 单独的最新合同
                intent = new Intent(fragment.getActivity(), SignedContractActivity.class);
                intent.putExtra("EXTRA_CONTRACT_ID", fragment.signingInfo.contract_id);
            }
            fragment.startActivity(intent);
        }
    }

    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the refresh action triggers a reload, which in turn reloads the life services
            // after the signing info.
            if ("ACTION_REFRESH_HOUSE_STATE".equals(intent.getAction())) {
                loadSigningInfo();
            }
        }
    }

}
