/*
 * Shows the management screen for one rented room and routes the landlord to related screens.
 * onCreateContent binds the layout, restores or creates the DataHandler, and attaches a
 * ClickHandler. It then reads the room's ids from a Push or RenterHouseInfo extra and starts
 * loadHouseInfo. The request goes to the REST service with a signed parameter map on an IO thread,
 * and the result comes back on the main thread. bindHouseInfo turns the result into observable
 * flags that the layout and the click handlers read, and may show a one-time expiry dialog.
 * onRestart reloads silently, and onActivityResult closes the screen after a successful eviction.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityHouseManageBinding;
import com.calnenix.android.zuwojia.model.Push;
import com.calnenix.android.zuwojia.model.RenterHouseInfo;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.SigningHouseInfoBean;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.bill.BillListActivity;
import com.calnenix.android.zuwojia.ui.bill.HouseContractListActivity;
import com.calnenix.android.zuwojia.ui.bill.MakeBillActivity;
import com.calnenix.android.zuwojia.ui.personal.LandlordFinanceActivity;
import com.calnenix.android.zuwojia.ui.signed.RenewContractActivity;
import com.calnenix.android.zuwojia.ui.signed.SignedContractActivity;
import com.calnenix.android.zuwojia.util.DialogUtils;
import com.calnenix.android.zuwojia.util.PrefsManager;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcel;
import org.parceler.Parcels;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 房间管理Activity
 */
@SuppressWarnings("ALL")
public class HouseManageActivity extends BaseBindingActivity {

    private ActivityHouseManageBinding binding;
    private DataHandler dataHandler;
    private ClickHandler clickHandler;
    private RenterHouseInfo renterHouseInfo;
    /**
     * Assigned only in handleResult after a successful load, so it stays null until the first
     * response arrives. Each response replaces it.
     */
    private SigningHouseInfoBean signingHouseInfo;
    private Push push;

    private String houseId;
    private String floorId;
    private String roomId;
    private String contractId;
    /**
     * Starts true and is cleared the first time the expiry dialog opens. Later reloads, such as
     * those from onRestart, then do not show it again while this activity instance lives.
     */
    private boolean dialogShown =true;

    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_house_manage, container, true);
        // Reuses a handler unwrapped from the saved-state bundle if one is present. Otherwise it
        // creates a fresh handler with every flag false and an empty location.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        clickHandler = new ClickHandler(this);
        binding.setClickHandler(clickHandler);
        setupTitle();
        // This runs last because loadHouseInfo uses binding and dataHandler, which must already be
        // set.
        readIntentData();
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // The UI config lives inside the data handler, so it is parcelled along with it.
        return dataHandler.uiConfig.get();
    }

    private void setupTitle() {
        getUiConfig().setTitle("房间管理");
    }

    private void readIntentData() {
        Intent intent = getIntent();
        // A Push extra takes precedence, and its ids are copied as they are. Otherwise the
        // RenterHouseInfo extra is used, and its numeric floor and room ids are turned into
        // strings by concatenating "". If neither extra exists, no load is started here.
        push = (Push) intent.getSerializableExtra("EXTRA_BEAN");
        if (push != null) {
            houseId = push.house_id;
            floorId = push.floor_id;
            roomId = push.room_id;
            contractId = push.contract_id;
        } else {
            renterHouseInfo = (RenterHouseInfo) intent.getSerializableExtra("HOUSE_MANAGE_DATA");
            if (renterHouseInfo == null) return;

            houseId = renterHouseInfo.house_id;
            floorId = renterHouseInfo.floor_id + "";
            roomId = renterHouseInfo.room_id + "";
            contractId = renterHouseInfo.contract_id;
        }

        loadHouseInfo(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Passing false keeps the current content visible while the data refreshes on return from
        // another screen.
        loadHouseInfo(false);
    }

    /**
     * With showIndicator true, the content is hidden and the spinner is shown until a response
     * arrives. Both onError and handleResult clear the spinner.
     */
    public void loadHouseInfo(boolean showIndicator) {
        if (showIndicator) {
            getUiConfig().setShowLoading(true);
            binding.contentLayout.setVisibility(View.GONE);
        }

        ArrayMap params = new ArrayMap<>();

        // With no current user the token stays null, and it is still sent and signed as null.
        UserEntity userEntity = UserDao.getInstance(this).getCurrentUser();
        String token = null;
        if (userEntity != null) {
            token = userEntity.token;
        }
        // Seconds since the epoch. Integer division drops the milliseconds, so 1234567 ms gives
        // 1234. The same value goes into the request and into SignUtil.sign, so both agree.
        long timestamp = System.currentTimeMillis() / 1000L;
        // The signed map holds house_id, floor_id, room_id and token. The timestamp is passed to
        // SignUtil.sign separately rather than put in the map.
        params.put("house_id", houseId);
        params.put("floor_id", floorId);
        params.put("room_id", roomId);
        params.put("token", token);

        // The network call runs on the IO scheduler, and the callbacks are delivered on the main
        // thread, so they can touch views.
        ApiClient.getRestService()
                .signingHouseInfo(houseId, "" + floorId, roomId + "", token, timestamp, SignUtil.sign(params, timestamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the spinner is cleared here. If showIndicator hid the content, it
                        // stays hidden because bindHouseInfo is not called.
                        getUiConfig().setShowLoading(false);
                        ToastUtils2.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((RequestResult<SigningHouseInfoBean>) o);
                    }

                    public void handleResult(RequestResult<SigningHouseInfoBean> result) {
                        getUiConfig().setShowLoading(false);
                        // The data is bound only when ApiClient.handleResponse returns false.
                        if (!ApiClient.handleResponse
                                (HouseManageActivity.this, result)) {

                            signingHouseInfo = result.data;
                            bindHouseInfo();
                        }
                    }
                });

    }

    /**
     * Always reveals the content. With no data, only signingStatus is reset; location, bZuState
     * and relet keep their earlier values.
     */
    private void bindHouseInfo() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        if (signingHouseInfo == null) {
            dataHandler.signingStatus.set(false);

            // ObservableBoolean.set notifies listeners only when the value changes, so
            // notifyChange forces the bound views to refresh even when it does not.
            dataHandler.signingStatus.notifyChange();
        } else {
            dataHandler.location.set(signingHouseInfo.village + " " + signingHouseInfo.room_number);
            // Contract states 1, 2 and 3 count as signed. In those states the bill row shows only
            // when bill_id is nonzero.
            if (signingHouseInfo.contract_state == 1 ||
                    signingHouseInfo.contract_state == 2 ||
                    signingHouseInfo.contract_state == 3) {
                dataHandler.signingStatus.set(true);
                if (signingHouseInfo.bill_id == 0) {
                    binding.billLayout.setVisibility(View.GONE);
                } else {
                    binding.billLayout.setVisibility(View.VISIBLE);
                }
            } else {
                dataHandler.signingStatus.set(false);

            }

            dataHandler.signingStatus.notifyChange();
            // Shows the expiry dialog only when all three hold: the state is 2, the preference
            // "IS_SHOW_DIALOG" plus the contract id has not been set true, and the dialog has not
            // yet appeared in this instance.
            if (signingHouseInfo.contract_state == 2&&!PrefsManager.getInstance().getBoolean("IS_SHOW_DIALOG"+signingHouseInfo.contract_id)&&dialogShown) {
                dialogShown =false;
                showReleaseDialog();
            }
            // bZuState follows whether a bill exists (bill_id nonzero). relet is true only when
            // allow_continue_contract equals 1.
            dataHandler.bZuState.set(0L != signingHouseInfo.bill_id);
            dataHandler.relet.set(1 == signingHouseInfo.allow_continue_contract);
        }
    }

    /**
     * rent_end_date is multiplied by 1000 before formatting, so the dialog treats it as seconds.
     * The dialog is 70% of the screen width, so a 1080 px display gives 756 px.
     */
    private void showReleaseDialog() {
        View  view = View.inflate(HouseManageActivity.this, R.layout.view_dialog_batch_release, null);
        TextView   tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        CheckBox cbHint = (CheckBox) view.findViewById(R.id.cbHint);
        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        tvTime.setText("该房间将在"+ FormatUtil.formatDate(signingHouseInfo.rent_end_date*1000L)+"到期，到期后房间合同会失效!");
        final Dialog releasedialog = new Dialog(HouseManageActivity.this);
        releasedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        releasedialog.setContentView(view);
        final Window window = releasedialog.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawableResource(R.drawable.shape_corner10_white);
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        double scale = 0.7;
        params.width = (int) (width * scale);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Touching outside the dialog does not close it. The confirm button dismisses it.
        releasedialog.setCanceledOnTouchOutside(false);
        releasedialog.show();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releasedialog.dismiss();

            }
        });

        cbHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle writes the preference at once. Checking the box suppresses the
                // dialog for this contract on later loads, and unchecking it writes false again.
                PrefsManager.getInstance().putBoolean("IS_SHOW_DIALOG"+signingHouseInfo.contract_id, isChecked);
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 belongs to the eviction screen started in onEvictClick. When that screen
        // returns RESULT_OK, this screen closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    finish();
                    break;
            }
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public ObservableField<String> location = new ObservableField<>("");
        public ObservableBoolean signingStatus = new ObservableBoolean(false);
        public ObservableBoolean bZuState = new ObservableBoolean(false);
        public ObservableBoolean relet = new ObservableBoolean(false);

        /**
         * Looks under "SAVED_STATE_DATA_HANDLER". When the bundle is null or unwrapping yields
         * null, a new handler is returned, so the caller never gets null.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler result = null;
            if (savedInstanceState != null) {
                result = Parcels.unwrap(savedInstanceState.getParcelable(
                        "SAVED_STATE_DATA_HANDLER"));
            }
            if (result == null) {
                result = new DataHandler();
            }
            return result;
        }

    }

    /**
     * Bound to the layout as the click target. Most actions run only when signingStatus is true,
     * which bindHouseInfo sets only while signingHouseInfo is non-null.
     */
    public class ClickHandler extends BaseClickHandler {
        HouseManageActivity activity;
        public ClickHandler(HouseManageActivity activity) {
            super(activity);
            this.activity = activity;
        }
        /**
         * 门禁管理的事件
         */
        public void onDoorLockClick(View v) {
            // Only shows a toast, and only while the room is signed. Otherwise the click does
            // nothing.
            if (activity.dataHandler.signingStatus.get()) {
                ToastUtils2.showToast("门锁管理暂时不能使用");
            }
        }

        /**
         * 给租客打电话的事件
         */
        public void onPhoneClick(View v) {
            if (activity.dataHandler.signingStatus.get()) {
                DialogUtils.showCallDialog(HouseManageActivity.this, signingHouseInfo.tenant_phone);
            }
        }

        /**
         * 生成账单的事件
         */
        public void onBillClick(View v) {
            // Opens the bill screen only when the room is signed and a bill exists.
            if (activity.dataHandler.signingStatus.get() && signingHouseInfo.bill_id != 0) {
                Intent intent = new Intent(HouseManageActivity.this, MakeBillActivity.class);
                intent.putExtra("EXTRA_BILL", signingHouseInfo.bill_id);
                intent.putExtra("CONTRACT_ID", signingHouseInfo.contract_id);
                HouseManageActivity.this.startActivity(intent);

            }
        }

        /**
         * 账单列表的事件
         */
        public void onBillListClick(View v) {
            if (activity.dataHandler.signingStatus.get() && !FormatUtil.isEmpty(signingHouseInfo.contract_id)) {
                Intent intent = new Intent(HouseManageActivity.this, BillListActivity.class);
                // The contract id is passed under the key EXTRA_HOUSE_ID.
                intent.putExtra("EXTRA_HOUSE_ID", signingHouseInfo.contract_id);
                HouseManageActivity.this.startActivity(intent);

            }
        }

        /**
         * 收支情况的事件
         */
        public void onFinanceClick(View v) {

            HouseManageActivity.this.startActivity(new Intent(HouseManageActivity.this, LandlordFinanceActivity.class));
        }

        /**
         * 查看合同的事件
         */
        public void onContractClick(View v) {
            if (activity.dataHandler.signingStatus.get()) {
                Intent intent;
                // With more than one contract, for example 2, the contract list opens. With 1 or 0
                // contracts, the single contract opens directly.
                if (signingHouseInfo.contracts > 1) {
                    intent = new Intent(activity, HouseContractListActivity.class);
                    intent.putExtra("EXTRA_ROOM_ID", roomId);
                    intent.putExtra("CONTRACT_ID", signingHouseInfo.contract_id);
                } else {
                    intent = new Intent(activity, SignedContractActivity.class);
                    intent.putExtra("EXTRA_CONTRACT_ID", signingHouseInfo.contract_id);
                }
                HouseManageActivity.this.startActivity(intent);
            }
        }

        /**
         * 可以续签房间的事件
         */
        public void onRenewClick(View v) {
            if (signingHouseInfo != null && 1 == signingHouseInfo.allow_continue_contract) {
                Intent intent =
                        new Intent(HouseManageActivity.this, RenewContractActivity.class);
                // Passes contractId from the starting intent, not signingHouseInfo.contract_id.
                intent.putExtra("EXTRA_CONTRACT_ID", contractId);
                HouseManageActivity.this.startActivity(intent);
            }
        }
        /**
         * 驱逐租客的事件
         */
        public void onEvictClick(View v) {
            // Eviction is started for a result with request code 1, which onActivityResult matches
            // to close this screen.
            if (signingHouseInfo == null) return;
            Intent intent = new Intent(HouseManageActivity.this, EvictionTenantActivity.class);
            intent.putExtra("CONTRACT_ID", signingHouseInfo.contract_id);
            HouseManageActivity.this.startActivityForResult(intent, 1);
        }
    }
}
