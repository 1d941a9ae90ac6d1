/*
 * Displays one rent bill. It binds a DataHandler, restored or new, and requests the bill named by
 * the "BILL_ORDER_ID" string extra. The main layout stays hidden until a response passes
 * ApiClient.handleResponse. Then showRentBill shows the amount, the status from bill_state, the
 * payment type, a three-step progress list, the creation time and the bill number. Any click opens
 * BillDetailActivity, and onDestroy sends a local broadcast announcing that the screen closed.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.adapter.BillPayAdapter;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityBillRentPayBinding;
import com.calnenix.android.zuwojia.model.BillPayBean;
import com.calnenix.android.zuwojia.model.RentBillBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.OrderStatus;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.SignUtil;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BillRentPayActivity extends BaseBindingActivity {
    /**
     * This activity, used by the callbacks, UserDao and the adapter.
     */
    private Context context = this;
    private ActivityBillRentPayBinding binding;
    private DataHandler dataHandler;
    /**
     * Rebuilt by each setupBillList call.
     */
    private ArrayList<BillPayBean> bills;
    /**
     * Null until a request succeeds; showRentBill and ClickHandler read it.
     */
    private RentBillBean rentBill;

    /**
     * Adds one progress row to bills, which setupBillList creates first.
     */
    private void addBill(String state, long time, OrderStatus status) {
        BillPayBean newBill = new BillPayBean();
        newBill.state = state;
        newBill.time = time;
        newBill.status = status;
        bills.add(newBill);
    }


    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_bill_rent_pay, container, true);
        binding.setDataHandler(dataHandler = DataHandler.create(savedInstanceState));
        binding.setEventHandler(new ClickHandler(this));
        loadRentBill();
    }

    private void loadRentBill() {
        getUiConfig().setTitle("账单");
        getUiConfig().setShowLoading(true);
        // Kept hidden until showRentBill has a bill.
        binding.mainLayout.setVisibility(View.GONE);

        String rentBill_id = getIntent().getStringExtra("BILL_ORDER_ID");
        UserEntity user = UserDao.getInstance(context).getCurrentUser();
        String token = null;
        if (user != null) {
            token = user.token;
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        // The timestamp is in seconds, and the signature covers the order_no and token entries
        // together with it.
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("order_no", "" + rentBill_id);
        params.put("token", token);
        String sign = SignUtil.sign(params, timestamp);
        ApiClient.getRestService().rentBillInfo(rentBill_id, token, timestamp, sign,
                new Callback<RequestResult<RentBillBean>>() {
                    @Override
                    public void success(RequestResult<RentBillBean> result, Response response) {
                        handleResult(result, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed request clears the indicator and leaves the layout hidden.
                        getUiConfig().setShowLoading(false);
                        ApiClient.showRetrofitError(context, error);
                    }

                    private void handleResult(RequestResult<RentBillBean> result, Response response) {
                        boolean shouldReturn = ApiClient.handleResponse(context, result);
                        // When handleResponse has dealt with the result, this returns with the
                        // loading indicator still set.
                        if (shouldReturn) {
                            return;
                        }
                        getUiConfig().setShowLoading(false);
                        rentBill = result.data;
                        showRentBill();
                    }
                });
    }

    private void showRentBill() {
        // With no bill the method stops and the layout stays hidden.
        if (rentBill == null) {
            return;
        }
        binding.mainLayout.setVisibility(View.VISIBLE);
        // For example, an actual_price of 80 shows as "- 80".
        binding.moneyText.setText("- " + rentBill.actual_price);
        String status = "";
        // bill_state 3 reads as success and 6 as in progress; any other value leaves the text
        // blank and the colour as it was.
        if (rentBill.bill_state == 3) {
            //交易成功
            status = "交易成功";
            binding.tradingStatusText.setTextColor(getResources().getColor(R.color.houst_assistant_sub_title));
        } else if (rentBill.bill_state == 6) {
            //支付中
            status = "支付中";
            binding.tradingStatusText.setTextColor(getResources().getColor(R.color.color_ff6600));
        }
        binding.tradingStatusText.setText("" + status);

        //支付方式
        String typeName = FormatUtil.getPaymentTypeName(rentBill.pay_type);
        binding.paymentMethodText.setText(typeName);

        setupBillList();

        //创建账单时间
        String createTime = FormatUtil.formatDateTime(rentBill.createTime * 1000L);
        // createTime is in seconds; 1500000000 becomes 1500000000000 ms, and 1000L keeps the
        // arithmetic in long.
        binding.timeText.setText(createTime);

        //账单编号
        binding.orderNumberText.setText("" + rentBill.bill_number);

    }

    /**
     * Only bill_state 6 marks the middle step ACTIVE and the last INACTIVE. Every other state,
     * including ones showRentBill leaves blank, marks them COMPLETED and ACTIVE.
     */
    private void setupBillList() {
        bills = new ArrayList<>();
        addBill("付款成功", rentBill.first_time, OrderStatus.COMPLETED);
        OrderStatus pendingStatus = null;
        OrderStatus completeStatus = null;
        if (rentBill.bill_state == 6) {
            pendingStatus = OrderStatus.ACTIVE;
            completeStatus = OrderStatus.INACTIVE;
        } else {
            pendingStatus = OrderStatus.COMPLETED;
            completeStatus = OrderStatus.ACTIVE;
        }

        addBill("处理中", rentBill.pending_time, pendingStatus);
        addBill("交易成功", rentBill.pay_time, completeStatus);

        BillPayAdapter adapter = new BillPayAdapter(context, bills);
        binding.listView.setAdapter(adapter);

    }

    /**
     * The broadcast goes out on every destroy, including when the system recreates the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("RENTER_BILL_LIST_ACTION"));
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {


        /**
         * Uses the handler saved under "SAVED_STATE_DATA_HANDLER" if one is restored, and
         * otherwise a new one.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState
                        .getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new DataHandler();
            }
            return dataHandler;
        }

    }

    public class ClickHandler extends ActivityHolder {

        public ClickHandler(AppCompatActivity activity) {
            super(activity);
        }

        public void onClick(View v) {
            // Opens the detail screen for every click, passing the bill id as a string under
            // "EXTRA_BILL".
            Intent mIntent = new Intent(context, BillDetailActivity.class);
            mIntent.putExtra("EXTRA_BILL", "" + rentBill.id);
            startActivity(mIntent);
        }
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Needs dataHandler set, which onCreateContent does before loadRentBill calls this.
        return dataHandler.uiConfig.get();
    }
}
