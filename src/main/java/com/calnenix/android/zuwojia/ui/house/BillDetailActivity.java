/*
 * Shows one rental bill, fetched by the id in the launching intent, and lets the user add and
 * submit custom fees or pick a coupon and pay through Ping++, depending on isTenantView and
 * billState. setupContent inflates the binding, restores DataHandler and seeds three zero-amount
 * custom fees. onResume then loads the bill and registers a local broadcast receiver, and each
 * successful load calls bindBill, which rebuilds both fee lists and chooses which layouts are
 * visible. The fields bill, customRentDetails, coupon and couponDiscount are shared by the click
 * handler, the receiver, the dialogs and the network callbacks, and each of these redraws from
 * them. Payment runs through payBill, then the server reply, then either a reload or
 * Pingpp.createPayment, whose outcome comes back in onActivityResult.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.component.RentDetailView;
import com.calnenix.android.zuwojia.databinding.ActivityBillDetailBinding;
import com.calnenix.android.zuwojia.model.Bill;
import com.calnenix.android.zuwojia.model.BillRentDetail;
import com.calnenix.android.zuwojia.model.Contract;
import com.calnenix.android.zuwojia.model.ContractRentInfo;
import com.calnenix.android.zuwojia.model.Coupon;
import com.calnenix.android.zuwojia.model.House;
import com.calnenix.android.zuwojia.model.User;
import com.calnenix.android.zuwojia.model.session.CurrentUserProvider;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.ui.JpushReceiver;
import com.calnenix.android.zuwojia.ui.personal.PreferentialActivity;
import com.calnenix.android.zuwojia.util.DateUtils;
import com.calnenix.android.zuwojia.util.LogUtil;
import com.calnenix.android.zuwojia.util.ToastUtil;
import com.calnenix.android.zuwojia.view.InputDialog;
import com.calnenix.android.zuwojia.view.PaymentPopupWindow;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BillDetailActivity extends BaseActivity {
    /**
     * Parceler-annotated state that survives activity recreation. totalMoney is written by
     * onCouponClick before the coupon screen opens.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public double totalMoney = 0;

        /**
         * Restores the handler saved under "SAVED_STATE_DATA_HANDLER". It falls back to a new
         * instance when there is no bundle or when unwrapping yields null, so callers never get
         * null.
         */
        public static BillDetailActivity.DataHandler create(Bundle savedInstanceState) {
            BillDetailActivity.DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                Parcelable parcel = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                dataHandler = Parcels.unwrap(parcel);
            }
            if (dataHandler == null) {

                dataHandler = new BillDetailActivity.DataHandler();
            }

            return dataHandler;
        }
    }

    /**
     * The layout calls these methods through binding.setClickHandler. As a nested class, the
     * handler reads and writes the activity's private fields directly.
     */
    public static class BillDetailClickHandler extends BaseClickHandler {

        private BillDetailActivity activity;

        public BillDetailClickHandler(BillDetailActivity activity) {
            super(activity);
            this.activity = activity;
        }

        public void onAddFeeClick(View view) {
            activity.showAddFeeDialog();
        }

        /**
         * Applies only to the rows currently in llCustomDetails. Rows rebuilt later by
         * refreshRentDetails are not passed the flag here.
         */
        public void onDeleteToggleClick(View view) {
            activity.deleteMode = !activity.deleteMode;
            activity.setDeleteMode(activity.deleteMode);
        }

        /**
         * Calls bill.contract, so it assumes a bill has already been loaded. When isTenantView
         * returns true the bill is submitted; otherwise the payment chooser opens.
         */
        public void onSubmitClick(View view) {
            if (activity.isTenantView(activity.bill.contract)) {
                activity.submitBill();
            } else {
                activity.showPayDialog();
            }
        }

        /**
         * Opens the coupon picker only when the bill carries no coupon. The current bill total is
         * stored in dataHandler first so it survives recreation. The chosen coupon comes back in
         * onActivityResult under REQUEST_CODE_COUPON.
         */
        public void onCouponClick(View view) {
            User user = CurrentUserProvider.getInstance(activity).getUser();
            if (user == null) {
                activity.startLogin();
            } else {
                if (activity.bill.coupon == null) {
                    if (CurrentUserProvider.getInstance(activity).isLoggedIn()) {
                        activity.dataHandler.totalMoney = activity.getBillRentTotal();
                        Intent intent = new Intent();
                        intent.setClass(activity, PreferentialActivity.class);
                        intent.putExtra("EXTRA_COUPON_ENABLED", user.couponEnabled);
                        intent.putExtra("EXTRA_GOTO_VIEW", true);
                        activity.startActivityForResult(intent, REQUEST_CODE_COUPON);
                    } else {
                        activity.startLogin();
                    }

                }
            }
        }
    }

    private ActivityBillDetailBinding binding;
    private DataHandler dataHandler;

    private Bill bill;
    /**
     * Locally edited fees, seeded with three defaults. They are matched by name in the pay
     * receiver and in removeRentDetail, and they are sent as JSON by submitBill. Reloading the
     * bill does not reset them.
     */
    private List<BillRentDetail> customRentDetails = new ArrayList<>();
    /**
     * A value of 0 (no intent extra) means nothing is loaded and no receiver is registered in
     * onResume.
     */
    private long billId;
    private boolean deleteMode;
    /**
     * Ensures onDestroy unregisters only when registerPayReceiver has run.
     */
    private boolean payReceiverRegistered;

    /**
     * Subtracted from the bill total in bindBill. It is updated only when a coupon exists, so
     * otherwise it keeps its previous value.
     */
    private int couponDiscount = 0;
    /**
     * Filled from bill.coupon or from the coupon picker's result. Its id goes to payBill, and 0 is
     * sent when it is null.
     */
    private Coupon coupon;

    /**
     * Request code that onActivityResult uses to recognise the coupon picker's result.
     */
    public static int REQUEST_CODE_COUPON = 2010;

    @Override
    protected void setupContent(ViewGroup contentView, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_bill_detail, contentView, true);
        // Must run before initData, because getUiConfig dereferences dataHandler.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setClickHandler(new BillDetailClickHandler(this));

        initData();
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guards the case where the activity is saved before setupContent has created the handler.
        if (dataHandler != null) {
            dataHandler.save(outState);
        }
    }

    private void initData() {
        getUiConfig().setTitle("账单明细");
        // Defaults to 0 when the extra is missing, which makes onResume skip loading.
        billId = getIntent().getLongExtra("EXTRA_BILL", 0);
        // 默认自定义费用
        initDefaultRentDetails();
    }

    private void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        // Senders must broadcast this exact action through LocalBroadcastManager for
        // payResultReceiver to fire.
        filter.addAction("com.calnenix.android.zuwojia.ui.house.BillDetailActivity");
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, filter);
        payReceiverRegistered = true;
    }

    /**
     * Expects a BillRentDetail under "EXTRA_FEE" and copies its money onto every custom fee with
     * the same name. A name that matches nothing is ignored, not added. The total shown is then
     * contract rent plus custom fees; for example, rent 2000 with custom fees 30, 50 and 0 shows
     * "￥2080.0".
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           BillRentDetail detail = (BillRentDetail) intent.getSerializableExtra("EXTRA_FEE");
            for (int i=0;i<customRentDetails.size();i++) {
                LogUtil.e("DevTag",customRentDetails.size()+"长度");
                if (customRentDetails.get(i).name.equals(detail.name)) {
                    customRentDetails.get(i).money = detail.money;
                }
            }
            binding.tvTotalMoney.setText("￥" + (bill.contract.rentInfo.rent + getCustomRentTotal()));
        }

    };

    /**
     * Seeds three default fees at zero. submitBill rejects any fee whose money is 0, so each one
     * must be set or removed before submitting.
     */
    private void initDefaultRentDetails() {
        BillRentDetail detail1 = new BillRentDetail();
        detail1.name = "水费";
        detail1.money = 0;
        customRentDetails.add(detail1);

        BillRentDetail detail2 = new BillRentDetail();
        detail2.name = "电费";
        detail2.money = 0;
        customRentDetails.add(detail2);

        BillRentDetail detail3 = new BillRentDetail();
        detail3.name = "管理费";
        detail3.money = 0;
        customRentDetails.add(detail3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (billId != 0) {
            loadBill(billId);
            registerPayReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
        }
    }

    @Override
    protected void onPush(JpushReceiver.Push push) {
        super.onPush(push);
        // Reloads when the push's contractId equals billId. Custom fees are kept, because loadBill
        // does not touch them.
        if (billId == push.contractId) {
            loadBill(billId);
        }
    }

    // 绑定Bill到xml布局
    private void bindBill() {
        // Redraws everything from bill. It runs after each successful load and after a coupon is
        // chosen. refreshRentDetails runs first, and its total text is overwritten at the end of
        // this method.
        if (bill != null) {
            refreshRentDetails();
            House house = bill.house;
            if (house != null) {
                binding.setHouse(house);
                binding.tvVillage.setText(house.village);
                String districtName = "";
                if (house.houseDistrict != null && !TextUtils.isEmpty(house.houseDistrict.name)) {
                    districtName = house.houseDistrict.name;
                }
                // Shows district, house type and area separated by three spaces. The district is
                // blank when missing or empty.
                binding.tvHouseInfo.setText(districtName + "   " + house.houseType + "   " + house.area + "㎡");
            }
            Contract contract = bill.contract;
            if (contract != null) {
                binding.tvContractRent.setText("签订租金:￥" + contract.rentInfo.rent + "/月");
            }
            // A coupon attached to the bill takes priority. A coupon picked locally is kept only
            // while the bill has none.
            if (bill.coupon != null) {
                coupon = bill.coupon;
            }
            if (coupon != null) {
                binding.tvCoupon.setText(coupon.money + "元优惠券");
            }
            // 租客信息
            if (isTenantView(contract)) {
                User tenantUser = contract.tenantUser;
                binding.tvUserTitle.setText("租客信息:");
                if (tenantUser != null) {
                    // Masks the ID by keeping the first five and last four characters; an
                    // 18-character number shows characters 1–5, then "****", then characters
                    // 15–18. With length 6 to 8 the two parts overlap, and with length 5 or less
                    // only the label is shown.
                    int idLength = tenantUser.idNumber.length();
                    if (idLength > 5) {
                        String str1 = tenantUser.idNumber.substring(0, 5);
                        String str2 = tenantUser.idNumber.substring(idLength - 4, idLength);
                        binding.tvIdNumber.setText("身份证号: " + str1 + "****" + str2);
                    } else {
                        binding.tvIdNumber.setText("身份证号: ");
                    }
                    binding.tvRealName.setText("姓名: " + tenantUser.realName);
                }
            } else {
                binding.tvUserTitle.setText("房东信息:");
                User landlordUser = contract.landlordUser;
                if (landlordUser != null) {
                    int idLength = landlordUser.idNumber.length();
                    // Same masking rule as the branch above, applied to landlordUser.
                    if (idLength > 5) {
                        String str1 = landlordUser.idNumber.substring(0, 5);
                        String str2 = landlordUser.idNumber.substring(idLength - 4, idLength);
                        binding.tvIdNumber.setText("身份证号: " + str1 + "****" + str2);
                    } else {
                        binding.tvIdNumber.setText("身份证号: ");
                    }
                    binding.tvRealName.setText("姓名: " + landlordUser.realName);
                }
            }
            // 创建时间
            long createTimeMills = bill.createTime;
            // Treats a timestamp with fewer than 13 digits as seconds; for example, 1500000000 (10
            // digits) becomes 1500000000000 milliseconds.
            if (("" + createTimeMills).length() < 13) {
                createTimeMills = createTimeMills * 1000;
            }
            binding.tvCreateTime.setText("账单创建时间:  " + DateUtils.formatDateTime(createTimeMills));
            // 交租日期
            ContractRentInfo rentInfo = contract.rentInfo;
            if (rentInfo != null) {
                binding.tvPayday.setText("每月交租日期:  " + rentInfo.payday + "日");
            }
            // 账单内容
            binding.llBillDetails.removeAllViews();
            // The bill's own fees from the server are shown read-only (false), unlike the editable
            // custom rows.
            ArrayList<BillRentDetail> rentDetails = bill.rentDetails;
            if (rentDetails != null && rentDetails.size() > 0) {
                for (int i = 0; i < rentDetails.size(); i++) {
                    BillRentDetail detail = rentDetails.get(i);
                    RentDetailView tempView = new RentDetailView(this);
                    tempView.setRentDetail(detail, false);
                    binding.llBillDetails.addView(tempView);
                }
            }
            if (coupon != null) {
                couponDiscount = coupon.money;
            }
            // 金额，按钮
            binding.layoutPayTip.setVisibility(View.INVISIBLE);
            // The amount is the server fee total minus the coupon, clamped at zero. With fees of
            // 2100 and a 100 coupon the text is "+2000.0", because the double total is
            // concatenated as is.
            if (isTenantView(contract)) {
                if (getBillRentTotal() - couponDiscount <= 0) {
                    binding.tvMoneyChange.setText("+0");
                } else {
                    binding.tvMoneyChange.setText("+" + (getBillRentTotal() - couponDiscount));
                }
                binding.layoutSubmit.setVisibility(View.GONE);
                binding.layoutAddFee.setVisibility(View.GONE);
                binding.layoutResult.setVisibility(View.VISIBLE);
                binding.viewResultLine.setVisibility(View.VISIBLE);
                if(coupon==null){
                    binding.layoutCoupon.setVisibility(View.GONE);
                }
                // State 0 overrides the defaults just set, showing submit and add-fee and hiding
                // the result block.
                if (bill.billState == 0) {
                    binding.layoutSubmit.setVisibility(View.VISIBLE);
                    binding.tvSubmit.setText("确定提交");
                    binding.layoutAddFee.setVisibility(View.VISIBLE);
                    binding.layoutCustomFees.setVisibility(View.VISIBLE);
                    binding.layoutResult.setVisibility(View.GONE);
                    binding.viewResultLine.setVisibility(View.GONE);
                }

                if (bill.billState == 0) {
                    binding.tvBillState.setText("制止账单");
                    getUiConfig().setTitle("租金明细");

                    binding.layoutOperation.setVisibility(View.VISIBLE);
                } else if (bill.billState == 1) {
                    binding.tvBillState.setText("等待付款");
                    getUiConfig().setTitle("账单详情");

                    binding.layoutOperation.setVisibility(View.GONE);
                } else if (bill.billState == 2) {
                    binding.tvBillState.setText("交易成功");
                    getUiConfig().setTitle("账单详情");

                }

            } else {

                // Same amount rule as the other branch, but shown with a "-" sign, e.g. "-2000.0".
                if (getBillRentTotal() - couponDiscount <= 0) {
                    binding.tvMoneyChange.setText("-0");
                } else {
                    binding.tvMoneyChange.setText("-" + (getBillRentTotal() - couponDiscount));
                }
                binding.layoutSubmit.setVisibility(View.GONE);
                binding.layoutResult.setVisibility(View.GONE);
                binding.viewResultLine.setVisibility(View.GONE);
                binding.layoutAddFee.setVisibility(View.GONE);
                binding.layoutCustomFees.setVisibility(View.GONE);
                if(coupon==null){
                    binding.layoutCoupon.setVisibility(View.GONE);
                }
                getUiConfig().setTitle("租金明细");

                // In state 1 the coupon row is forced visible even when no coupon exists, so the
                // user can open the picker before paying.
                if (bill.billState == 1) {
                    binding.layoutOperation.setVisibility(View.VISIBLE);
                    binding.layoutSubmit.setVisibility(View.VISIBLE);
                    binding.layoutPayTip.setVisibility(View.VISIBLE);
                    binding.layoutCoupon.setVisibility(View.VISIBLE);
                    binding.tvBillState.setText("等待付款");
                    binding.tvSubmit.setText("确定付款");
                } else if (bill.billState == 2) {
                    binding.layoutResult.setVisibility(View.VISIBLE);
                    binding.viewResultLine.setVisibility(View.VISIBLE);
                    binding.tvBillState.setText("交易成功");
                    getUiConfig().setTitle("账单详情");

                }
            }

            // The final total always uses server fees minus the coupon, clamped to "￥0", and it
            // replaces the text refreshRentDetails set earlier in this pass.
            if (getBillRentTotal() - couponDiscount <= 0) {
                binding.tvTotalMoney.setText("￥0");
            } else {
                binding.tvTotalMoney.setText("￥" + (getBillRentTotal() - couponDiscount));
            }

        }
    }

    // 刷新自定义费用列表
    private void refreshRentDetails() {
        // Rebuilds every custom row from customRentDetails. The delete listener uses the clicked
        // view's tag as the fee to remove, ignores a null tag, and then rebuilds the list again.
        binding.llCustomDetails.removeAllViews();
        // 自定义费用
        if (customRentDetails != null || customRentDetails.size() != 0) {
            for (int i = 0; i < customRentDetails.size(); i++) {
                BillRentDetail detail = customRentDetails.get(i);

                RentDetailView tempView = new RentDetailView(this);
                tempView.setRentDetail(detail, true);
                tempView.setDeleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BillRentDetail tag = (BillRentDetail) v.getTag();
                        if (tag != null) {
                            removeRentDetail(tag);
                            // 刷新列表
                            refreshRentDetails();
                        }
                    }
                });
                binding.llCustomDetails.addView(tempView);
            }

            // Shows contract rent plus custom fees; with rent 2000 and the three defaults at zero
            // this gives "￥2000.0". It dereferences bill.contract.rentInfo, so it needs a loaded
            // bill.
            binding.tvTotalMoney.setText("￥" + (bill.contract.rentInfo.rent + getCustomRentTotal()));
        }
    }

    // 获取账单详情
    private void loadBill(long id) {
        // Loading is switched off on both paths. Only a result that passes ApiClient.hasError
        // replaces bill and triggers a rebind.
        getUiConfig().setShowLoading(true);
        ApiClient.getService(this).getBillInfo(id, new Callback<RequestResult<Bill>>() {
            @Override
            public void success(RequestResult<Bill> result, Response response) {
                handleResult(result, response);
            }

            public void handleResult(RequestResult<Bill> result, Response response) {
                getUiConfig().setShowLoading(false);
                if (!ApiClient.hasError(BillDetailActivity.this, result)) {
                    bill = result.data;
                    bindBill();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.handleFailure(BillDetailActivity.this, error);
            }
        });
    }

    // 提交账单
    private void submitBill() {
        if (bill != null) {
            // check
            for (int i = 0; i < customRentDetails.size(); i++) {
                BillRentDetail detail = customRentDetails.get(i);
                if (detail.money == 0) {
                    toastHelper.show(detail.name + "不能为零");

                    return;
                }
            }
            Gson gson = new Gson();
            // The fixed monthly rent is prepended after validation and before serialisation. If
            // the request fails, the entry stays in the list, and the name check in
            // addFixedRentDetail keeps a retry from adding it twice.
            addFixedRentDetail();
            String detailsString = gson.toJson(customRentDetails);
            getUiConfig().setShowLoading(true);
            ApiClient.getService(this).makeBill(bill.id, detailsString, new Callback<RequestResult<?>>() {
                @Override
                public void success(RequestResult<?> result, Response response) {
                    handleResult(result, response);
                }

                public void handleResult(RequestResult<?> result, Response response) {
                    getUiConfig().setShowLoading(false);
                    if (!ApiClient.hasError(BillDetailActivity.this, result)) {
                        toastHelper.show(result.message);
                        // Closes the screen once the server accepts the bill.
                        finish();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    getUiConfig().setShowLoading(false);
                    ApiClient.handleFailure(BillDetailActivity.this, error);
                }
            });
        } else {
            toastHelper.show("账单不存在");
        }
    }

    // 添加每月固定租金
    private void addFixedRentDetail() {
        // Adds the fixed-rent entry at index 0 only when no fee with that name exists. Its money
        // stays at the default when the contract or rentInfo is missing.
        if (customRentDetails != null) {
            boolean existFixedDetail = false;
            for (int i = 0; i < customRentDetails.size(); i++) {
                if (customRentDetails.get(i).name.equals("每月固定租金")) {
                    existFixedDetail = true;
                }
            }
            if (!existFixedDetail) {
                BillRentDetail detail = new BillRentDetail();
                detail.name = "每月固定租金";
                Contract contract = bill.contract;
                if (contract != null && contract.rentInfo != null) {
                    detail.money = contract.rentInfo.rent;
                }
                customRentDetails.add(0, detail);
            }

        }
    }

    // 获取账单费用合计
    private double getBillRentTotal() {
        // Sums only the server's bill.rentDetails and ignores custom fees; for example, fees of
        // 2000 and 100 give 2100.0. It returns 0 when no bill is loaded.
        double totalMoney = 0;
        // 账单内容
        if (bill != null && bill.rentDetails != null) {
            for (int i = 0; i < bill.rentDetails.size(); i++) {
                totalMoney += bill.rentDetails.get(i).money;
            }
        }
        return totalMoney;
    }

    // 获取自定义费用合计
    private double getCustomRentTotal() {
        // Sums only the local custom fees. The receiver and refreshRentDetails add contract rent
        // to this value.
        double customRentTotal = 0;
        if (customRentDetails != null) {
            for (int i = 0; i < customRentDetails.size(); i++) {
                customRentTotal += customRentDetails.get(i).money;
            }
        }
        return customRentTotal;
    }

    // 显示隐藏自定义费用的删除按钮
    private void setDeleteMode(boolean deleteMode) {
        // Casts every child to RentDetailView, which holds because refreshRentDetails adds only
        // those views to llCustomDetails.
        for (int i = 0; i < binding.llCustomDetails.getChildCount(); i++) {
            RentDetailView tempView = (RentDetailView) binding.llCustomDetails.getChildAt(i);
            tempView.setShowDeleteBtn(deleteMode);
        }
    }

    // 显示添加自定义费用对话框
    private void showAddFeeDialog() {

        InputDialog dialog = new InputDialog(this, R.style.Dialog_Theme_Transparent);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Sets the dialog to 70% of the display width; a 1080 px wide screen gives 756 px.
        params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Clearing these flags after show lets the dialog's input field receive focus and bring up
        // the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setInputDialogListener(new InputDialog.InputDialogListener() {
            @Override
            public void onConfirm(InputDialog dialog, String content) {
                dialog.dismiss();
                // Empty names are rejected. Duplicate names are accepted, but the receiver updates
                // every fee with that name and removeRentDetail removes only the first one.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(BillDetailActivity.this, "费用名称不能为空！");
                } else {
                    BillRentDetail detail = new BillRentDetail();
                    detail.name = content;
                    detail.money = 0;
                    customRentDetails.add(detail);
                    refreshRentDetails();
                }
            }

            @Override
            public void onCancel(InputDialog dialog) {
                dialog.dismiss();
            }
        });

    }

    // 弹出支付列表
    private void showPayDialog() {
        PaymentPopupWindow paymentPopupWindow = new PaymentPopupWindow(this);
        // Dims the activity to 60% while the popup is open, and the dismiss listener restores full
        // opacity.
        setWindowAlpha(0.6f);
        paymentPopupWindow.showAtLocation(binding.layoutRoot,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        paymentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        paymentPopupWindow.setPaymentChannelListener(new PaymentPopupWindow.PaymentChannelListener() {
            @Override
            public void onChannelSelected(int channel) {
                payBill(channel);
            }
        });
    }

    // 设置Activity的透明度
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);

    }

    // 支付账单
    private void payBill(int payType) {

        // Payment requires a loaded bill with a positive id. When no coupon is chosen, couponId is
        // sent as 0.
        if (bill != null && bill.id > 0) {
            getUiConfig().setShowLoading(true);
            long couponId = 0;
            if (coupon != null) {
                couponId = coupon.id;
            }
            ApiClient.getService(this).payBill(bill.id, couponId, payType, new Callback<RequestResult<Bill>>() {
                @Override
                public void success(RequestResult<Bill> result, Response response) {
                    handleResult(result, response);
                }

                public void handleResult(RequestResult<Bill> result, Response response) {
                    getUiConfig().setShowLoading(false);
                    if (!ApiClient.hasError(BillDetailActivity.this, result)) {
                        Bill body = result.data;
                        if (body != null) {
                            // State 2 in the reply means the bill is already paid, so it is
                            // reloaded instead of opening Ping++.
                            if (body.billState == 2) {
                                ToastUtil.show(BillDetailActivity.this, "支付成功");
                                loadBill(body.id);
                            } else {
                                startPayment(body);
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    getUiConfig().setShowLoading(false);
                    ApiClient.handleFailure(BillDetailActivity.this, error);
                }
            });
        }
    }


    private void startPayment(Bill body) {
        // Without a charge string Ping++ cannot start, so the method stops with a toast.
        if (TextUtils.isEmpty(body.charge)) {
            ToastUtil.show(BillDetailActivity.this, "获取支付凭据失败");
            return;
        }
        Pingpp.createPayment(BillDetailActivity.this, body.charge);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A payment result other than "success" is ignored
        // without any message.
        if (resultCode == RESULT_OK) {
            if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    ToastUtil.show(BillDetailActivity.this, "支付成功");
                    loadBill(billId);
                }
            } else if (requestCode == REQUEST_CODE_COUPON) {
                // This local variable hides the field, so the assignment below uses this.coupon.
                // bindBill still prefers bill.coupon when the bill has one.
                Coupon coupon = (Coupon) data.getSerializableExtra("EXTRA_GOTO_COUPON");
                if (coupon != null) {
                    this.coupon = coupon;
                    bindBill();
                }
            }

        }

    }

    /**
     * Removes only the first fee whose name matches and then returns. Fees with null entries are
     * skipped.
     */
    private void removeRentDetail(BillRentDetail detail) {
        if (detail != null) {
            for (int i = 0; i < customRentDetails.size(); i++) {
                BillRentDetail tempDetail = customRentDetails.get(i);
                if (tempDetail != null && tempDetail.name.equals(detail.name)) {
                    customRentDetails.remove(i);
                    return;
                }
            }
        }
    }
}
