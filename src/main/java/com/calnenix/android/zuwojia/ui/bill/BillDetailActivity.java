/*
 * Shows one rental bill fetched by id and lets the tenant pay it, optionally with a coupon and a
 * chosen pay way. onCreateContent binds the layout and a restorable DataHandler, then reads the
 * bill id from the intent and calls loadBill. bindBill fills the views, and for states 2 and 4 it
 * fetches coupons and shows the pay button. Tapping pay fetches the pay ways and opens a confirm
 * dialog, which either goes through StageDetailActivity first or calls payBill straight away.
 * payBill's charge goes to Pingpp or PaymentLauncher, and onActivityResult reports the outcome
 * back through syncPayResult. Each request signs its args with SignUtil and a timestamp, and the
 * fields carry state between these asynchronous callbacks.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hss01248.dialog.StyledDialog;
import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ViewBindingUtils;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestListResult;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityBillDetailBinding;
import com.calnenix.android.zuwojia.model.BillDetailBean;
import com.calnenix.android.zuwojia.model.BillRentDetail;
import com.calnenix.android.zuwojia.model.ChargeBean;
import com.calnenix.android.zuwojia.model.CouponModel;
import com.calnenix.android.zuwojia.model.PayTypeBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.bill.adapter.PayTypeAdapter;
import com.calnenix.android.zuwojia.util.DoubleUtil;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.JsonUtil;
import com.calnenix.android.zuwojia.util.PaymentLauncher;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.calnenix.android.zuwojia.view.BillRentItemView;
import com.calnenix.android.zuwojia.view.CouponDialog;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BillDetailActivity extends BaseBindingActivity {

    private String billId;
    /**
     * Set to 1 by showCouponDialog when it has to fetch coupons first. loadCoupons opens the
     * dialog whenever this is 1.
     */
    private int couponDialogPending;
    /**
     * Server coupons followed by a placeholder entry added in loadCoupons. It is null until that
     * request succeeds, and a size above 1 means at least one server coupon exists.
     */
    private ArrayList<CouponModel> coupons;
    /**
     * Amount copied from moneyText when the confirm dialog opens, then passed to
     * StageDetailActivity.
     */
    private String payMoney = "0.00";
    /**
     * Index into coupons whose coupon id payBill sends. selectCoupon sets it, may move it to the
     * placeholder, and restores the old value if it throws.
     */
    private int selectedCouponIndex = 0;
    /**
     * Server clock in seconds, taken from the bill response.
     */
    private long serverTime;
    private BillDetailBean billDetail;
    private List<BillDetailBean.DetailsJsonBean> detailList;
    /**
     * -1 means there is no result to report, 1 means success and 0 means failure. syncPayResult
     * sends this value and returns early while it is -1.
     */
    private int payResultStatus = -1;
    /**
     * order_no from the charge that payBill received, reported back together with the status in
     * syncPayResult.
     */
    private String transactionNo;

    /**
     * Previous pay way index, whose item refreshPayWay unmarks. It is -1 until the user picks a
     * different pay way.
     */
    private int lastPayWayIndex = -1;
    /**
     * Index into payWays of the current pay way. It is read by refreshPayTypeText, the confirm
     * button and onActivityResult.
     */
    private int selectedPayWayIndex = -1;
    private PayTypeBean payTypeBean;
    private List<PayTypeBean.PayWayBean> payWays;
    private RecyclerView payTypeRecyclerView;
    private PayTypeAdapter payTypeAdapter;
    private TextView payTypeText;
    private Dialog confirmDialog;
    /**
     * Instalment choice returned by StageDetailActivity and sent by payBill as stage. It is -1
     * when none was chosen.
     */
    private int stage = -1;

    private ActivityBillDetailBinding binding;
    private DataHandler dataHandler;

    private void loadBill(final String id) {
        // The loading state set here is cleared in both the success and the failure callback.
        getUiConfig().setShowLoading(true);

        ArrayMap<String, String> args = new ArrayMap<>();

        final UserEntity user = UserDao.getInstance(this).getCurrentUser();
        String token = user == null ? null : user.token;
        // Timestamp in seconds. The same value is sent with the request and passed to
        // SignUtil.sign along with args, so the signature and the request agree.
        final long time = System.currentTimeMillis() / 1000;

        // The signed map holds id and token. With a null id, id + "" becomes the text null.
        args.put("id", id + "");
        args.put("token", token);

        ApiClient.getRestService().getBillInfo(id, token, time, SignUtil.sign(args, time), new Callback<RequestResult<BillDetailBean>>() {
            public void handleResult(RequestResult<BillDetailBean> result, Response response) {
                getUiConfig().setShowLoading(false);

                // When handleResponse returns true, the callback stops before touching billDetail
                // or the views.
                if (ApiClient.handleResponse(BillDetailActivity.this, result)) {
                    return;
                }

                billDetail = result.data;
                // The result is stored and bound in bindBill. A later call of loadBill replaces
                // both values.
                serverTime = result.server_time;

                bindBill();
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);

                ApiClient.showRetrofitError(BillDetailActivity.this, error);
            }

            @Override
            public void success(RequestResult<BillDetailBean> billRequestResult, Response response) {
                handleResult(billRequestResult, response);
            }
        });
    }

    private void loadCoupons(String id) {
        ArrayMap<String, String> args = new ArrayMap<>();

        final UserEntity user = UserDao.getInstance(this).getCurrentUser();
        String token = user == null ? null : user.token;
        final long time = System.currentTimeMillis() / 1000;
        // Asks for list type 1, page 1, with up to 100 coupons. No further pages are requested.
        String listType = "1";
        int page = 1;
        int pageSize = 100;

        args.put("list_type", listType);
        args.put("bill_id", id + "");
        args.put("page", page + "");
        args.put("page_size", pageSize + "");
        args.put("token", token);

        // The literal 1 passed first mirrors list_type in the signed args.
        ApiClient.getRestService().couponList(1, id, page, pageSize, token, time, SignUtil.sign(args, time), new Callback<RequestResult<RequestListResult<CouponModel>>>() {
            public void handleResult(RequestResult<RequestListResult<CouponModel>> result, Response response) {
                if (ApiClient.handleResponse(BillDetailActivity.this, result)) {
                    return;
                }

                coupons = result.data.list;
                CouponModel couponModel = new CouponModel();
                couponModel.setType_name("不使用优惠券");
                // The placeholder goes last, so index 0 is the first server coupon whenever one
                // exists, and a size of 1 means there are no server coupons.
                coupons.add(couponModel);

                // signedImage shows only when at least one server coupon came back.
                binding.signedImage.setVisibility(coupons.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                // Recomputes the amount with the first entry as soon as the list arrives, before
                // any pending dialog opens.
                selectCoupon(0);

                if (couponDialogPending == 1) {
                    showCouponDialog();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ApiClient.showRetrofitError(BillDetailActivity.this, error);
            }

            @Override
            public void success(RequestResult<RequestListResult<CouponModel>> requestListResultRequestResult, Response response) {
                handleResult(requestListResultRequestResult, response);
            }
        });
    }

    private void syncPayResult(final boolean isSuccess) {
        // Nothing is sent when no success or failure was recorded, for example after a cancelled
        // payment.
        if (payResultStatus == -1) {
            return;
        }

        ArrayMap<String, String> args = new ArrayMap<>();

        final long time = System.currentTimeMillis() / 1000;
        final UserEntity user = UserDao.getInstance(this).getCurrentUser();
        String token = user == null ? null : user.token;

        args.put("transaction_no", transactionNo);
        args.put("status", payResultStatus + "");
        args.put("token", token);

        ApiClient.getRestService().paySyncResult(transactionNo, payResultStatus, token, time, SignUtil.sign(args, time), new Callback<RequestResult<?>>() {
            public void handleResult(RequestResult<?> result, Response response) {
                // onPayFinished also runs from failure below, so a successful payment still
                // refreshes the user and closes the screen when the sync call fails.
                onPayFinished(isSuccess);
            }

            @Override
            public void failure(RetrofitError error) {
                ApiClient.showRetrofitError(BillDetailActivity.this, error);

                onPayFinished(isSuccess);
            }

            @Override
            public void success(RequestResult<?> requestResult, Response response) {
                handleResult(requestResult, response);
            }
        });
    }

    private void startPayment(String chargeStr, int payWayId) {
        // An empty charge string from payBill stops here with a toast, and no SDK call is made.
        if (TextUtils.isEmpty(chargeStr)) {
            ToastUtils2.showToast(this, "获取支付凭据失败");
            return;
        }

        // Pay way id 1 goes through PaymentLauncher with Pingpp.REQUEST_CODE_PAYMENT, the code
        // onActivityResult checks. Other ids call Pingpp.createPayment directly.
        if (payWayId == 1) {
            PaymentLauncher.startPayment(this, chargeStr, Pingpp.REQUEST_CODE_PAYMENT);
        } else {
            Pingpp.createPayment(this, chargeStr);
        }
    }

    private void onPayFinished(boolean isSuccess) {
        UserDao.getInstance(this).refreshUserDefault();
        if (isSuccess) {
            // The user is refreshed in every case. Only success broadcasts
            // BILL_LIST_ACTIVITY_FINISH_ACTION locally and finishes this activity, while a failure
            // keeps the screen open.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BILL_LIST_ACTIVITY_FINISH_ACTION"));

            finish();
        }

    }

    private void selectCoupon(final int index) {
        // Saved so the catch block can undo the index change.
        final int previousIndex = this.selectedCouponIndex;
        try {
            this.selectedCouponIndex = index;
            // Starts from the full bill amount. A coupon discount is subtracted below.
            Double totalAmount = Double.valueOf(billDetail.getBill_amount());
            String couponStateText;

            // The default label and colour depend only on whether a server coupon exists. They
            // stay in place when the chosen entry is the placeholder or the bill is not payable.
            if (coupons != null && coupons.size() > 1) {
                couponStateText = "不使用优惠券";
                binding.couponStateText.setTextColor(getResources().getColor(R.color.red_main));
            } else {
                couponStateText = "暂无可使用的优惠券";
                binding.couponStateText.setTextColor(getResources().getColor(R.color.houst_list_title));
            }

            // Only an entry with a coupon id on a bill in state 2 or 4 changes the amount. For
            // example, an amount of 1500.0 with a discount of 200 shows 1300 and a reduction label
            // of 200. A discount of 2000 would go below zero, so the amount stays 1500 and the
            // placeholder becomes selected.
            if (coupons != null && coupons.get(index).getCoupon_id() != null) {
                if (billDetail.getBill_state() == 2 || billDetail.getBill_state() == 4) {
                    // The discount is parsed as an int. A non-integer value, a non-numeric bill
                    // amount or a null bill throws, and the catch below skips the whole update
                    // and keeps the previous coupon.
                    int houseRentDiscount = Integer.valueOf(coupons.get(index).getDiscount_amount());
                    if (totalAmount - houseRentDiscount < 0) {
                        couponStateText = "不使用优惠券";
                        // Points the selection at the placeholder, so payBill sends the
                        // placeholder's coupon id instead of this coupon's.
                        selectedCouponIndex = coupons.size() - 1;
                    } else {
                        couponStateText = "房租减免：" + houseRentDiscount + "元";
                        totalAmount = DoubleUtil.subtract(totalAmount, houseRentDiscount);
                    }
                    binding.couponStateText.setTextColor(getResources().getColor(R.color.red_main));
                }
            }

            // moneyText is the figure that showConfirmPayDialog later copies as the pay amount.
            binding.couponStateText.setText(couponStateText);
            binding.moneyText.setText(FormatUtil.formatDecimal(totalAmount, 2));
        } catch (Exception e) {
            // The previous index comes back, and neither text is updated, because both setText
            // calls come last in the try block.
            this.selectedCouponIndex = previousIndex;
            e.printStackTrace();
        }
    }

    private void payBill(final int payWayId) {
        getUiConfig().setShowLoading(true);

        ArrayMap<String, String> args = new ArrayMap<>();
        final long time = System.currentTimeMillis() / 1000;
        final UserEntity user = UserDao.getInstance(this).getCurrentUser();
        final String token = user == null ? null : user.token;
        // The coupon id comes from selectedCouponIndex, which selectCoupon may have moved to the
        // placeholder. With no coupon list loaded, the id is null.
        final String couponId = coupons == null ? null : coupons.get(selectedCouponIndex).getCoupon_id();

        args.put("coupon_id", couponId);
        args.put("token", token);
        args.put("app_type", "1" + "");
        args.put("client_type", "1" + "");
        args.put("business_type", "bill");
        args.put("object_id", billDetail == null ? null : billDetail.getOrder_no());
        args.put("payway_id", payWayId + "");
        // stage stays -1 unless StageDetailActivity returned a choice.
        args.put("stage", stage + "");

        // The literals 1, 1 and "bill" match app_type, client_type and business_type in the signed
        // args. The order number is sent as the object id and signed as object_id.
        ApiClient.getRestService().payBill(1, 1, "bill", billDetail == null ? null : billDetail.getOrder_no(), payWayId, couponId, stage, token, time, SignUtil.sign(args, time), new Callback<RequestResult<?>>() {
            public void handleResult(RequestResult<?> result, Response response) {
                getUiConfig().setShowLoading(false);

                if (ApiClient.handleResponse(BillDetailActivity.this, result)) {
                    return;
                }

                // result.data is turned back into JSON. That whole string is the charge passed to
                // the payment SDK, and its order_no becomes transactionNo for syncPayResult.
                String resultJson = JsonUtil.toJson(result.data);
                ChargeBean chargeJson = JsonUtil.fromJson(resultJson, ChargeBean.class);
                if (chargeJson != null) {
                    transactionNo = chargeJson.order_no;
                }

                if (billDetail == null) {
                    return;
                }

                // A bill already in state 3 skips the SDK. A toast is shown and the bill is
                // reloaded. Any other state starts the payment with the charge.
                if (billDetail.getBill_state() == 3) {
                    ToastUtils2.showToast(BillDetailActivity.this, "支付成功");
                    loadBill(billDetail.getBill_id());
                } else {
                    startPayment(resultJson, payWayId);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);

                ApiClient.showRetrofitError(BillDetailActivity.this, error);
            }

            @Override
            public void success(RequestResult<?> requestResult, Response response) {
                handleResult(requestResult, response);
            }
        });
    }

    private void loadBillFromIntent() {
        getUiConfig().setTitle("账单信息");

        Intent intent = getIntent();
        billId = intent.getStringExtra("EXTRA_BILL");
        // With a missing or empty EXTRA_BILL, no request is made and only the title is set.
        if (TextUtils.isEmpty(billId) || "".equals(billId)) {
        } else {
            loadBill(billId);
        }
    }

    private void bindBill() {
        // Nothing is bound while billDetail is null. The selectCoupon call at the end also depends
        // on it.
        if (billDetail != null) {
            binding.mainLayout.setVisibility(View.VISIBLE);

            detailList = billDetail.getDetails_json();
            ViewBindingUtils.loadImage(binding.coverImage, ApiClient.resolveUrl(billDetail.getCover_img()), getResources().getDrawable(R.drawable.ic_item_default));
            binding.nameText.setText(billDetail.getVillage());
            String district = "";
            if ( !TextUtils.isEmpty(billDetail.getDistrict())) {
                district = billDetail.getDistrict();
            }
            // District, the room, hall and toilet counts, and the area are joined with their unit
            // characters. An empty district leaves the line starting with the spacing.
            binding.houseTypeText.setText(district + "   "
                    + billDetail.getModel_room_num()
                    + "房" + billDetail.getModel_hall_num()
                    + "厅" + billDetail.getModel_toilet_num()
                    + "卫" + "   " + billDetail.getArea()
                    + "㎡");

            binding.rentText.setText("¥" + billDetail.getRent() + "/月");
            binding.accountNameText.setText(billDetail.getRenter_account_name() + "");

            // Show only the first and last four digits of the account
            String renterAccount = billDetail.getRenter_account();
            // For example, 6222021234567890 shows as 6222**** ****7890. A missing account or one
            // shorter than four characters shows nothing.
            String maskedAccount = renterAccount == null || renterAccount.length() < 4 ? "" : renterAccount.substring(0, 4)
                    + "**** ****"
                    + renterAccount.substring(renterAccount.length() - 4, renterAccount.length());
            binding.accountNumberText.setText(maskedAccount);
            if (serverTime == 0) {
                serverTime = System.currentTimeMillis() / 1000;
            }

            // Server times are in seconds and are scaled by 1000L to the milliseconds that
            // formatDate receives.
            binding.correspondingLeaseText.setText("交租日期:  " + FormatUtil.formatDate(billDetail.getPay_rent_time() * 1000L));

            // Old rows are removed first so that a reload, for example after payBill on a state-3
            // bill, does not duplicate them.
            binding.rentInfoLayout.removeAllViews();
            if (detailList != null && detailList.size() > 0) {
                for (int i = 0; i < detailList.size(); i++) {
                    BillRentItemView rentItemView = new BillRentItemView(this);
                    BillRentDetail rentDetail = new BillRentDetail();
                    rentDetail.name = detailList.get(i).getName();
                    rentDetail.money = detailList.get(i).getMoney();
                    long startTime = detailList.get(i).getRent_start_time();
                    long endTime = detailList.get(i).getRent_end_time();
                    // Dates are shown only when both start and end are positive. Otherwise both
                    // stay null.
                    if (startTime > 0 && endTime > 0) {
                        rentDetail.rent_start_time = FormatUtil.formatDate(startTime * 1000L);
                        rentDetail.rent_end_time = FormatUtil.formatDate(endTime * 1000L);
                    } else {
                        rentDetail.rent_start_time = null;
                        rentDetail.rent_end_time = null;
                    }
                    rentItemView.setData(rentDetail);
                    // The last row hides its separator line.
                    if (i == detailList.size() - 1) {
                        rentItemView.setShowLine(false);
                    }
                    binding.rentInfoLayout.addView(rentItemView);
                }
            }

            if (!TextUtils.isEmpty(billDetail.getRemark())) {
                binding.renterRemarkText.setText(billDetail.getRemark());
            } else {
                binding.renterRemarkText.setText("暂无备注");
            }

            int billState = billDetail.getBill_state();
            int payModel = billDetail.getPay_model();

            // By default confirmSucceedText is hidden and totalText is shown. Only states 2 and 4
            // swap them, and unlisted states keep this default.
            binding.confirmSucceedText.setVisibility(View.GONE);
            binding.totalText.setVisibility(View.VISIBLE);

            // State 3 shows the bill_invalid drawable when pay_model is 1, and bill_succeed
            // otherwise. State 5 shows bill_invalid and state 6 shows bill_in_hand.
            if (billState == 3) {
                if (payModel == 1) {
                    binding.totalText.setText("账单失效");
                    Drawable succeedDrawable = getResources().getDrawable(R.drawable.bill_invalid);
                    binding.totalText.setCompoundDrawablesWithIntrinsicBounds(null, null, succeedDrawable, null);

                    binding.totalLabelText.setTextColor(getResources().getColor(R.color.sesamegray));
                    binding.symbolText.setTextColor(getResources().getColor(R.color.sesamegray));
                } else {
                    binding.totalText.setText("交易成功");
                    Drawable succeedDrawable = getResources().getDrawable(R.drawable.bill_succeed);
                    binding.totalText.setCompoundDrawablesWithIntrinsicBounds(null, null, succeedDrawable, null);
                }
            } else if (billState == 2 || billState == 4) {
                // Coupons load only for states 2 and 4. loadCoupons calls selectCoupon again when
                // they arrive.
                loadCoupons(billId);

                binding.confirmLayout.setVisibility(View.VISIBLE);
                binding.verticalDivider.setVisibility(View.VISIBLE);
                binding.confirmSucceedText.setVisibility(View.VISIBLE);
                binding.totalText.setVisibility(View.GONE);
                binding.confirmSucceedText.setText("确定付款");
            } else if(billState == 5){
                binding.totalText.setText("账单失效");
                Drawable succeedDrawable = getResources().getDrawable(R.drawable.bill_invalid);
                binding.totalText.setCompoundDrawablesWithIntrinsicBounds(null, null, succeedDrawable, null);

                binding.totalLabelText.setTextColor(getResources().getColor(R.color.sesamegray));
                binding.symbolText.setTextColor(getResources().getColor(R.color.sesamegray));
            }else if(billState == 6) {
                binding.totalText.setText("支付中");
                Drawable succeedDrawable = getResources().getDrawable(R.drawable.bill_in_hand);
                binding.totalText.setCompoundDrawablesWithIntrinsicBounds(null, null, succeedDrawable, null);
            }
            // Shows the full amount at once. With coupons still null, the label for having no
            // coupons is used.
            selectCoupon(0);
        }
    }

    private void showCouponDialog() {
        // With no bill yet, the bill is reloaded. For a bill in state 2 or 4 with no coupons
        // loaded, coupons are fetched and couponDialogPending lets loadCoupons open the dialog.
        // Otherwise the dialog opens when the list is not empty.
        if (billDetail == null) {
            loadBill(billId);
        } else if ((billDetail.getBill_state() == 2 || billDetail.getBill_state() == 4) && coupons == null) {
            couponDialogPending = 1;
            loadCoupons(billId);
        } else {
            if (EmptyUtils.isNotEmpty(coupons)) {
                // The dialog receives the list, the current index and the full bill amount. The
                // user's choice comes back through onCouponSelected and selectCoupon.
                CouponDialog dialog = CouponDialog.newInstance(this, coupons, selectedCouponIndex, Double.valueOf(billDetail.getBill_amount()), R.style.ThemeLightDialog);
                dialog.show();

                // The window is set up after show(): it sits at the bottom, full width and
                // wrap-content height, with no decor padding.
                Window window = dialog.getWindow();

                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.dialogStyle);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                dialog.setOnCouponSelectListener(new CouponDialog.OnCouponSelectListener() {
                    @Override
                    public void onCouponSelected(int index) {
                        selectCoupon(index);
                    }
                });
            }
        }
    }

    private void showConfirmPayDialog() {
        ViewGroup view = (ViewGroup) View.inflate(this, R.layout.dialog_confirm_pay, null);
        // Kept in confirmDialog so that openTransferAccounts can close it after a successful
        // payment.
        confirmDialog = StyledDialog.buildCustom(view, Gravity.BOTTOM)
                .setWidthPercent(1.0f)
                .show();

        View dismiss = view.findViewById(R.id.ivDismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StyledDialog.dismiss(confirmDialog);
            }
        });

        View payTypeLayout = view.findViewById(R.id.payTypeLayout);
        payTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayTypeDialog();
            }
        });

        View confirm = view.findViewById(R.id.tvConfirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected pay way with is_priority 1 first opens StageDetailActivity with
                // request code 0. onActivityResult then sets stage and calls payBill. Any other
                // pay way pays at once.
                if (payWays.get(selectedPayWayIndex).getIs_priority() == 1) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_BEAN", payMoney);
                    bundle.putSerializable("EXTRA_LIST", payTypeBean);
                    intent.setClass(BillDetailActivity.this, StageDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                } else {
                    payBill((int) payWays.get(selectedPayWayIndex).id);
                }

            }
        });

        // Reads the figure that selectCoupon last wrote to moneyText and keeps it in payMoney for
        // StageDetailActivity.
        payMoney = binding.moneyText.getText().toString().trim();
        TextView payMoneyText = (TextView) view.findViewById(R.id.tvMoney);
        payMoneyText.setText(payMoney);

        // Kept so that refreshPayTypeText can update the label after the pay way changes.
        payTypeText = (TextView) view.findViewById(R.id.tvPayType);
        refreshPayTypeText();
    }

    private void refreshPayTypeText() {
        // payTypeText stays null until a confirm dialog has been built. The label is the show name
        // of the pay way at selectedPayWayIndex.
        if (payTypeText != null) {
            payTypeText.setText(payWays.get(selectedPayWayIndex).getShow_name());
        }
    }

    /**
     * Clears both indexes, then selects and marks the first pay way with is_priority 1, or the
     * first pay way when none has it.
     */
    private void selectDefaultPayWay() {
        selectedPayWayIndex = -1;
        lastPayWayIndex = -1;
        if (payWays != null && payWays.size() > 0 && selectedPayWayIndex == -1) {
            for (int i = 0; i < payWays.size(); i++) {
                // Only the chosen item gets setSelect(true). This method clears no other item's
                // flag.
                if (payWays.get(i).getIs_priority() == 1) {
                    selectedPayWayIndex = i;
                    payWays.get(selectedPayWayIndex).setSelect(true);
                    break;
                }
            }
            // Fallback for when no pay way has is_priority 1. For example, is_priority values
            // 0,1,0 pick index 1, and 0,0,0 pick index 0.
            if (selectedPayWayIndex == -1) {
                selectedPayWayIndex = 0;
                payWays.get(0).setSelect(true);
            }
        }
    }

    private void showPayTypeDialog() {
        ViewGroup view = (ViewGroup) View.inflate(this, R.layout.dialog_select_pay, null);
        final Dialog dialog = StyledDialog.buildCustom(view, Gravity.BOTTOM)
                .setWidthPercent(1.0f)
                .show();

        View dismiss = view.findViewById(R.id.ivDismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StyledDialog.dismiss(dialog);
            }
        });

        payTypeRecyclerView = (RecyclerView) view.findViewById(R.id.rvList);
        payTypeRecyclerView.setLayoutManager(new LinearLayoutManager(BillDetailActivity.this));

        // A new adapter is made each time this dialog opens. It is kept so that refreshPayWay can
        // push the updated list to it.
        payTypeAdapter = new PayTypeAdapter();
        payTypeAdapter.setNewData(payWays);
        payTypeRecyclerView.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the current pay way only closes the dialog. Tapping a different one
                // records the old index in lastPayWayIndex before refreshPayWay moves the mark.
                if (selectedPayWayIndex != position) {
                    lastPayWayIndex = selectedPayWayIndex;
                    selectedPayWayIndex = position;
                    refreshPayWay();
                }
                StyledDialog.dismiss(dialog);
            }
        });
    }

    private void requestPayWay() {
        ArrayMap<String, String> args = new ArrayMap<>();
        final long time = System.currentTimeMillis();
        final UserEntity user = UserDao.getInstance(this).getCurrentUser();
        final String token = user == null ? null : user.token;
        args.put("token", token);
        args.put("app_type", "1" + "");
        args.put("client_type", "1" + "");

        getUiConfig().setShowLoading(true);

        ApiClient.getRestService().payWay(1, 1, token, time, SignUtil.sign(args, time), new Callback<RequestResult<PayTypeBean>>() {
            public void handleResult(RequestResult<PayTypeBean> result, Response response) {
                getUiConfig().setShowLoading(false);

                if (ApiClient.handleResponse(BillDetailActivity.this, result)) {
                    return;
                }

                // Each successful fetch replaces payTypeBean and payWays and picks the default pay
                // way. It then opens the confirm dialog, which reads that selection.
                payTypeBean = result.data;
                payWays = result.data.getPay_way();
                selectDefaultPayWay();

                showConfirmPayDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);

                ApiClient.showRetrofitError(BillDetailActivity.this, error);
            }

            @Override
            public void success(RequestResult<PayTypeBean> payTypeBeanRequestResult, Response response) {
                handleResult(payTypeBeanRequestResult, response);
            }
        });
    }

    private void refreshPayWay() {
        if (payWays != null) {
            // Unmarks the previous pay way, marks the new one and updates the confirm dialog's
            // label. The adapter then gets the same list so its rows redraw.
            payWays.get(lastPayWayIndex).setSelect(false);
            payWays.get(selectedPayWayIndex).setSelect(true);
            refreshPayTypeText();

        }
        if (payTypeAdapter != null) {
            payTypeAdapter.setNewData(payWays);
        }
    }

    private void openTransferAccounts() {
        // The confirm dialog is closed only if it is still showing. The transfer screen then gets
        // the bill's order number and amount.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            StyledDialog.dismiss(confirmDialog);
        }
        Intent intent = new Intent(this, TransferAccountsActivity.class);
        intent.putExtra("BILL_ORDER_ID", billDetail.getOrder_no());
        intent.putExtra("BILL_MONEY", billDetail.getBill_amount());
        startActivity(intent);
    }

    /**
     * dataHandler must be assigned before loadBillFromIntent. loadBill reaches it through
     * getUiConfig.
     */
    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_bill_detail, parent, true);
        // DataHandler.create restores the saved handler when a state Bundle exists, so uiConfig
        // survives recreation of the activity.
        binding.setDataHandler(dataHandler = DataHandler.create((savedInstanceState)));
        binding.setEventHandler(new EventHandler(this));

        loadBillFromIntent();
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // dataHandler is null before onCreateContent assigns it, so this cannot serve earlier
        // calls.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Other result codes are ignored, both from payment and from
        // StageDetailActivity.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
                // Reset first, so that a cancel leaves -1 and the sync is skipped.
                payResultStatus = -1;

                // Any pay_result other than success falls through to the cancel check below.
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {
                    payResultStatus = 1;

                    ToastUtils2.showToast("支付成功");

                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_REFRESH_HOUSE_STATE"));

                    // On success the transfer screen opens before the result is synced. The sync
                    // then calls onPayFinished, which broadcasts and finishes this activity.
                    openTransferAccounts();

                    syncPayResult(true);
                } else {
                    String errorMsg = data.getExtras().getString("error_msg");
                    String cancelMsg = data.getExtras().getString("extra_msg");

                    // A cancel may show up in error_msg, extra_msg or pay_result itself. Only an
                    // outcome that is not a cancel is recorded as 0 and synced as a failure.
                    if ("cancel".equals(errorMsg) || "cancel".equals(cancelMsg) || "cancel".equals(result)) {
                        ToastUtils2.showToast("取消支付");
                    } else {
                        payResultStatus = 0;
                        ToastUtils2.showToast("支付失败");
                        syncPayResult(false);
                    }
                }
            } else {
                // Any other request code is taken as StageDetailActivity's reply, with the chosen
                // stage in EXTRA_BEAN. A value of -1 means no payment is made.
                stage = data.getIntExtra("EXTRA_BEAN", -1);
                if (stage != -1) {
                    payBill((int) payWays.get(selectedPayWayIndex).id);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // DataHandler.create later looks for the saved handler under SAVED_STATE_DATA_HANDLER.
        if (dataHandler != null) {
            dataHandler.save(outState);
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                // Parcels.unwrap turns the stored Parcelable back into a DataHandler. With no
                // saved Bundle, or when the unwrapped value is null, a new handler is returned.
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler == null ? new DataHandler() : dataHandler;
        }
    }

    /**
     * Click handlers that the layout reaches through setEventHandler. They forward to the outer
     * activity's methods and fields.
     */
    public class EventHandler extends ActivityHolder {
        private BillDetailActivity activity;

        public EventHandler(BillDetailActivity activity) {
            super(activity);
            this.activity = activity;
        }

        public void onPayClick(View view) {
            // Pay first fetches the pay ways. Payment itself starts from the confirm dialog that
            // follows.
            activity.requestPayWay();
        }

        public void onCouponClick(View view) {
            // The coupon dialog opens only after coupons have loaded and their first entry has a
            // coupon id.
            if (coupons != null && coupons.get(0).getCoupon_id() != null) {
                showCouponDialog();
            }
        }
    }
}
