/*
 * Shows a landlord one bill, fetched from the server by the id in the EXTRA_BILL intent extra.
 * onCreateContent inflates the layout and restores or creates the DataHandler, whose uiConfig
 * drives the loading state and title. It binds that handler and a click handler, then calls
 * loadBillFromIntent, which reads the id and the current user and starts loadBillInfo. That
 * request hides the content and shows loading. On success it stores the response in bill, and
 * showBillDetail fills the views; failure only reports the error. billId, user and bill are shared
 * across these steps, so they are set in that order.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.ViewBindingUtils;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.LandlordBillDetailBinding;
import com.calnenix.android.zuwojia.model.BillDetailBean;
import com.calnenix.android.zuwojia.model.BillRentDetail;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.view.BillRentItemView;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LandlordBillDetailActivity extends BaseBindingActivity {

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Reuses the handler saved under SAVED_STATE_DATA_HANDLER when the activity is recreated.
         * A null bundle, a missing key or a null unwrap result all fall back to a new handler.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler handler = null;
            if (null != savedInstanceState) {
                handler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (null == handler) {
                handler = new DataHandler();
            }
            return handler;
        }
    }

    public class ActivityClickHandler extends BaseClickHandler {
        public ActivityClickHandler(AppCompatActivity activity) {
            super(activity);
        }
    }

    protected LandlordBillDetailBinding binding;
    private DataHandler dataHandler;

    /**
     * Taken from the intent; it is 0 when the extra is absent, and 0 is still sent to the server
     * as "0".
     */
    private long billId;
    /**
     * May be null when no user is signed in; requests then send a null token.
     */
    private UserEntity user;
    /**
     * Set only by a successful fetch; it stays null until then, and showBillDetail does nothing
     * while it is null.
     */
    private BillDetailBean bill;

    @Override
    protected void onCreateContent(ViewGroup content, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_landlord_bill_detail, content, true);

        // Only uiConfig survives recreation, so the bill itself is always fetched again by
        // loadBillFromIntent below.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);

        binding.setClickHandler(new ActivityClickHandler(this));

        loadBillFromIntent();
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Valid only after onCreateContent has assigned dataHandler; loading and both callbacks
        // rely on it.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void loadBillFromIntent() {
        billId = getIntent().getLongExtra("EXTRA_BILL", 0);

        user = UserDao.getInstance(this).getCurrentUser();

        // 查询历史账单信息
        loadBillInfo();
    }

    private void loadBillInfo() {
        // The content stays hidden until showBillDetail reveals it, so a failed request or an
        // empty answer leaves it hidden.
        binding.layoutContent.setVisibility(View.GONE);
        getUiConfig().setShowLoading(true);

        ArrayMap<String, String> params = new ArrayMap<>();
        String token = null;
        if (user != null) {
            token = user.token;
        }
        // Seconds since the epoch; the same value goes both into SignUtil.sign and into the
        // request, so the two match.
        long timestamp = System.currentTimeMillis() / 1000;
        // The signed map holds the id and token that the call also passes as separate arguments,
        // so both must carry the same values.
        params.put("id", billId + "");
        params.put("token", token);

        ApiClient.getRestService().getBillInfo(String.valueOf(billId), token, timestamp, SignUtil.sign(params, timestamp), new Callback<RequestResult<BillDetailBean>>() {
            @Override
            public void success(RequestResult<BillDetailBean> requestResult, Response response) {
                getUiConfig().setShowLoading(false);

                // A true result means handleResponse has already dealt with an error answer, so
                // bill is left unchanged and nothing is shown.
                if (ApiClient.handleResponse(LandlordBillDetailActivity.this, requestResult)) {
                    return;
                }

                bill = requestResult.data;
                showBillDetail();
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(LandlordBillDetailActivity.this, error);
            }
        });
    }

    /*
     * @函数功能：房东查看账单详情
     **/
    private void showBillDetail() {

        // A response whose data is null leaves the content hidden and the title unchanged.
        if (null != bill) {
            // Any exception while binding is printed and swallowed, so the screen can be left
            // partly filled.
            try {
                getUiConfig().setTitle("账单详情");
                binding.layoutContent.setVisibility(View.VISIBLE);
                ViewBindingUtils.loadImage(binding.ivCover, ApiClient.resolveUrl(bill.getCover_img()),
                        getResources().getDrawable(R.drawable.ic_item_default));

                binding.tvVillage.setText(bill.getVillage());//小区名
                binding.tvHouseInfo.setText(bill.getDistrict() + " " + bill.getModel_room_num() + "房" + bill.getModel_hall_num() + "厅" + bill.getModel_toilet_num() + "卫 " + bill.getArea() + "㎡");//房源大小
                binding.tvRent.setText(bill.getRent());//房源租金

                binding.tvTenantName.setText(bill.getTenant_name());//租客姓名
                //根据身份证号码生成用户的加星身份证号码。
                binding.tvIdNumber.setText(FormatUtil.maskIdNumber(bill.getTenant_id_number())); //租客身份证号
                // Maps the payment code: 0 monthly, 1 quarterly, 2 half-yearly, 3 yearly. Any
                // other value keeps the fallback label.
                int pay_type = bill.getRent_pay_type();
                String pay_type_name = "无租赁类型";
                if (pay_type == 0) {
                    pay_type_name = "月付";
                } else if (pay_type == 1) {
                    pay_type_name = "季付";
                } else if (pay_type == 2) {
                    pay_type_name = "半年付";
                } else if (pay_type == 3) {
                    pay_type_name = "年付";
                }
                binding.tvPayType.setText("收租类型: " + pay_type_name);

                List<BillDetailBean.DetailsJsonBean> details = bill.getDetails_json();
                // Cleared first so that rebinding does not add a second copy of the rows.
                binding.layoutDetails.removeAllViews();
                if (null != details && details.size() > 0) {
                    for (int i = 0; i < details.size(); i++) {
                        BillRentItemView billDetailRowView = new BillRentItemView(this);
                        BillRentDetail houseRentDetail = new BillRentDetail();
                        houseRentDetail.name = details.get(i).getName();
                        houseRentDetail.money = details.get(i).getMoney();
                        billDetailRowView.setData(houseRentDetail);
                        // The last row hides its divider; for example, with 3 details only the row
                        // at index 2 has no line.
                        if (i == details.size() - 1) {
                            billDetailRowView.setShowLine(false);
                        }
                        binding.layoutDetails.addView(billDetailRowView);
                    }
                }
                // The server times are in seconds and formatDate takes milliseconds, so 1500000000
                // becomes 1500000000000.
                binding.tvPayRentTime.setText(FormatUtil.formatDate(bill.getPay_rent_time() * 1000L));
                binding.tvBillPeriod.setText(FormatUtil.formatDate(bill.getBill_start_time() * 1000L) +
                        "-" + FormatUtil.formatDate(bill.getBill_end_time() * 1000L));

                // The amount colour and the invalid overlay are reset here because only state 5
                // changes them in the switch below.
                binding.tvBillAmount.setTextColor(getResources().getColor(R.color.black));

                binding.viewInvalid.setVisibility(View.GONE);
                // States 2 and 4 show awaiting payment, 3 shows success and 5 shows invalid. Any
                // other state leaves tvBillState as it was.
                switch (bill.getBill_state()) {
                    case 2:
                    case 4: //等待付款
                        binding.tvBillState.setTextColor(getResources().getColor(R.color.red_main));
                        binding.tvBillState.setText("等待付款");
                        break;
                    case 3: //成功
                        binding.tvBillState.setTextColor(getResources().getColor(R.color.houst_list_title));
                        binding.tvBillState.setText("交易成功");
                        break;
                    case 5: //失效账单
                        binding.tvBillState.setTextColor(getResources().getColor(R.color.color_787878));
                        binding.tvBillState.setText("账单失效");
                        binding.tvBillAmount.setTextColor(getResources().getColor(R.color.color_787878));
                        binding.viewInvalid.setVisibility(View.VISIBLE);
                        break;
                }

                binding.tvBillAmount.setText("+" + bill.getBill_amount());//总计

                // An empty or null remark shows the no-remark placeholder instead of a blank
                // field.
                if (TextUtils.isEmpty(bill.getRemark())) {
                    binding.tvRemark.setText("暂无备注");
                } else {
                    binding.tvRemark.setText(bill.getRemark());
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
