/*
 * Displays one total bill. On creation it binds a DataHandler, restored from the saved Bundle or
 * made new, and requests the bill whose id comes from the "TOTAL_BILL_ID" intent extra. The main
 * layout stays hidden and a loading indicator shows until a response passes
 * ApiClient.handleResponse; then showBill fills the views. Type 1 bills get a three-step progress
 * list and open BillDetailActivity on click. Other types show the merchant order number instead
 * and ignore clicks. The title and loading state go through the UIConfig held in dataHandler.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.EmptyUtils;
import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.adapter.BillPayAdapter;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityBillPayBinding;
import com.calnenix.android.zuwojia.model.BillPayBean;
import com.calnenix.android.zuwojia.model.OrderBean;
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

public class BillPayActivity extends BaseBindingActivity {
    /**
     * Refers to this activity, so the network callbacks and the adapter can use it without a
     * qualified this.
     */
    private Context context = this;
    private ActivityBillPayBinding binding;
    private DataHandler dataHandler;

    /**
     * Stays null until a request succeeds, and both showBill and ClickHandler read it.
     */
    private OrderBean bill;
    /**
     * Replaced with a new list on every setupBillList call.
     */
    private ArrayList<BillPayBean> bills;

    /**
     * Appends one progress row, so bills must already exist, which setupBillList ensures.
     */
    private void addBill(String state, long time, OrderStatus status) {
        BillPayBean newBill = new BillPayBean();
        newBill.state = state;
        newBill.time = time;
        newBill.status = status;
        bills.add(newBill);
    }


    /**
     * dataHandler is assigned in this call before loadTotalBill runs, because
     * getUiConfig reads its uiConfig.
     */
    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_bill_pay, container, true);
        binding.setDataHandler(dataHandler = DataHandler.create(savedInstanceState));
        binding.setEventHandler(new ClickHandler(this));
        loadTotalBill();
    }

    private void loadTotalBill() {
        getUiConfig().setTitle("账单");
        getUiConfig().setShowLoading(true);
        // Stays hidden until showBill has data to display.
        binding.mainLayout.setVisibility(View.GONE);

        // A missing extra gives id 0.
        long bill_id = getIntent().getLongExtra("TOTAL_BILL_ID", 0);
        UserEntity user = UserDao.getInstance(context).getCurrentUser();
        String token = null;
        if (user != null) {
            token = user.token;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        // Seconds, not milliseconds: for example, 1700000000123 ms becomes 1700000000.
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("token", token);
        params.put("id", "" + bill_id);
        // The signature covers exactly the token and id in this map plus the timestamp, and the
        // same values go to totalBillInfo.
        String sign = SignUtil.sign(params, timestamp);
        ApiClient.getRestService().totalBillInfo(bill_id, token, timestamp, sign,
                new Callback<RequestResult<OrderBean>>() {
                    @Override
                    public void success(RequestResult<OrderBean> result, Response response) {
                        handleResult(result, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the indicator is cleared and the main layout stays hidden.
                        getUiConfig().setShowLoading(false);
                        ApiClient.showRetrofitError(context, error);
                    }

                    private void handleResult(RequestResult<OrderBean> result, Response response) {
                        boolean shouldReturn = ApiClient.handleResponse(context, result);
                        // If handleResponse reports that it handled the result, this returns
                        // before the loading indicator is cleared.
                        if (shouldReturn) {
                            return;
                        }
                        getUiConfig().setShowLoading(false);
                        bill = result.data;
                        showBill();
                    }
                });
    }

    private void showBill() {
        // Returns early when EmptyUtils finds the bill empty, which leaves the layout hidden.
        if (EmptyUtils.isEmpty(bill)) {
            return;
        }
        binding.mainLayout.setVisibility(View.VISIBLE);
        // An amount of 120 shows as "- 120".
        binding.moneyText.setText("- " + bill.amount);
        switch (bill.type) {
            case 1:
                String status = "";
                // Only states 1 and 0 set the text and colour; any other state leaves the text
                // blank and the colour unchanged.
                if (bill.state == 1) {
                    status = "交易成功";
                    binding.tradingStatusText.setTextColor(getResources().getColor(R.color.houst_assistant_sub_title));
                } else if (bill.state == 0) {
                    status = "支付中";
                    binding.tradingStatusText.setTextColor(getResources().getColor(R.color.color_ff6600));
                }
                binding.tradingStatusText.setText("" + status);

                // Type 1 hides the merchant order row and shows the arrow and the progress list.
                binding.merchantsOrderLayout.setVisibility(View.GONE);
                binding.skipArrow.setVisibility(View.VISIBLE);
                binding.dealProgressLayout.setVisibility(View.VISIBLE);

                //支付方式
                String typeName = FormatUtil.getPaymentTypeName(bill.channel);
                binding.paymentMethodText.setText(typeName);
                setupBillList();

                break;
            // Other types always read as successful. The arrow turns INVISIBLE and keeps its
            // space, while the progress list is GONE.
            default:
                binding.tradingStatusText.setText("交易成功");
                binding.merchantsOrderLayout.setVisibility(View.VISIBLE);
                binding.skipArrow.setVisibility(View.INVISIBLE);
                binding.dealProgressLayout.setVisibility(View.GONE);

                //支付方式
                binding.paymentMethodText.setText("第三方");
                binding.merchantsOrderNumberText.setText("" + bill.out_order_no);
                break;
        }

        binding.billInfoText.setText(bill.title.trim());

        //创建账单时间
        String createTime = FormatUtil.formatDateTime(bill.createTime * 1000L);
        binding.timeText.setText(createTime);

        //账单编号
        binding.orderNumberText.setText("" + bill.order_no);

    }

    /**
     * The first step is always COMPLETED. State 0 marks the second step ACTIVE and the third
     * INACTIVE. Any other state marks them COMPLETED and ACTIVE, so even a finished bill shows its
     * last step as ACTIVE.
     */
    private void setupBillList() {
        bills = new ArrayList<>();
        addBill("付款成功", bill.first_time, OrderStatus.COMPLETED);
        OrderStatus pendingStatus = null;
        OrderStatus completeStatus = null;
        if (bill.state == 0) {
            pendingStatus = OrderStatus.ACTIVE;
            completeStatus = OrderStatus.INACTIVE;
        } else {
            pendingStatus = OrderStatus.COMPLETED;
            completeStatus = OrderStatus.ACTIVE;
        }

        addBill("处理中", bill.pending_time, pendingStatus);
        addBill("交易成功", bill.pay_time, completeStatus);

        BillPayAdapter adapter = new BillPayAdapter(context, bills);
        binding.listView.setAdapter(adapter);

    }

    /**
     * Parceler handles this class through the wrapper that carries uiConfig.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Restores the handler saved under "SAVED_STATE_DATA_HANDLER" when a Bundle is given, and
         * falls back to a new handler when nothing is restored.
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
            // Only type 1 bills open the detail screen, passing order_id as "EXTRA_BILL"; other
            // types do nothing.
            if (bill.type == 1) {
                Intent mIntent = new Intent(context, BillDetailActivity.class);
                mIntent.putExtra("EXTRA_BILL", bill.order_id);
                startActivity(mIntent);
            }
        }

    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Reads the field's current value, so dataHandler must already be set, as onCreateContent
        // does.
        return dataHandler.uiConfig.get();
    }
}
