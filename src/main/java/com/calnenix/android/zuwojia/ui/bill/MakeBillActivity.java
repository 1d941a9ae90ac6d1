/*
 * Lets a landlord add an extra charge and a remark to a bill and submit it. onCreateContent binds
 * the layout and DataHandler and calls loadIntentArgs, which reads the bill id, an optional
 * contract id and the current user, then fetches the bill. On success, bindBillDetail fills the
 * views, computes the first total and sets the submit button state before attaching text watchers.
 * Those watchers keep remark (the typed extra amount), amount and total current. A submit click
 * validates remark; buildBillJson then packs the bill amount plus extras into a one-element JSON
 * list, and submitBill posts it and then closes the screen or moves on to the bill list.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.ViewBindingUtils;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.MakeBillBinding;
import com.calnenix.android.zuwojia.model.BillDetailBean;
import com.calnenix.android.zuwojia.model.BillRentDetail;
import com.calnenix.android.zuwojia.model.SubmitBillBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.calc.HouseContractHelper;
import com.calnenix.android.zuwojia.util.JsonUtil;
import com.calnenix.android.zuwojia.util.LogUtil;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.calnenix.android.zuwojia.view.BillRentItemView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MakeBillActivity extends BaseBindingActivity {

    @Parcel
    public static class DataHandler extends BaseDataHandler {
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

        public void onSubmitClick(View view) {
            // Relies on remark having been set by updateTotal or the extras watcher. A trailing
            // point, such as "12.", is rejected here.
            if(remark.endsWith(".")){
                ToastUtils2.showToast("输入有误,请检查其他杂费");
                return;
            }

            // Looks at the characters after the first point: "12.345" leaves "345", three digits,
            // so it is rejected, while "12.34" passes.
            if(remark.contains(".")){
                int indexPoint=remark.indexOf(".");
                String decimalative = remark.substring(indexPoint+1,remark.length());
                if(decimalative.length()>2){
                    ToastUtils2.showToast("输入有误,只能输入两位小数");
                    return;
                }
            }
            // The JSON is built from amount as last parsed by updateTotal, which matches remark
            // once the trailing-point check above has passed.
            submitBill(buildBillJson());
        }

    }

    protected MakeBillBinding binding;
    private DataHandler dataHandler;

    private long billId;
    private UserEntity user;
    private BillDetailBean bill;
    /**
     * A non-blank value makes a successful submit open BillListActivity for this contract instead
     * of just closing the screen.
     */
    private String contractId;//判断是否从房源列表进入
    /**
     * Bill amount plus extras, recomputed by updateTotal; it is shown only, and buildBillJson
     * recomputes the sum itself.
     */
    private Double total;
    /**
     * The extras parsed from remark; buildBillJson adds it to the bill amount.
     */
    private double amount;
    private String remark;//填写的金额是Editext输入框中的值
    private int maxRemarkLength = 200;
    /**
     * Recomputed on every edit of etRemark as 200 minus the current text length.
     */
    int remainingChars = maxRemarkLength;

    @Override
    protected void onCreateContent(ViewGroup content, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_make_bill, content, true);

        // Only uiConfig survives recreation, so the bill is always fetched again by loadIntentArgs
        // below.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);

        binding.setClickHandler(new ActivityClickHandler(this));

        loadIntentArgs();
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void loadIntentArgs() {
        billId = getIntent().getLongExtra("EXTRA_BILL", 0);
        // Null when the extra is absent; FormatUtil.isBlank then routes a successful submit to
        // finish().
        contractId = getIntent().getStringExtra("CONTRACT_ID");
        user = UserDao.getInstance(this).getCurrentUser();

        // 查询历史账单信息
        loadBillInfo();
    }

    private void loadBillInfo() {
        // The content stays hidden until bindBillDetail shows it, so a failed request leaves only
        // the error visible.
        binding.layoutContent.setVisibility(View.GONE);
        getUiConfig().setShowLoading(true);

        ArrayMap<String, String> params = new ArrayMap<>();
        String token = null;
        if (user != null) {
            token = user.token;
        }
        // Seconds since the epoch, passed to both SignUtil.sign and the call so the signature and
        // the request agree.
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("id", billId + "");
        params.put("token", token);

        ApiClient.getRestService().getBillInfo(String.valueOf(billId), token, timestamp, SignUtil.sign(params, timestamp), new Callback<RequestResult<BillDetailBean>>() {
            @Override
            public void success(RequestResult<BillDetailBean> requestResult, Response response) {
                getUiConfig().setShowLoading(false);

                // A true result means the error answer was already handled; bill stays null and no
                // watchers are attached.
                if (ApiClient.handleResponse(MakeBillActivity.this, requestResult)) {
                    return;
                }

                bill = requestResult.data;
                bindBillDetail();
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(MakeBillActivity.this, error);
            }
        });
    }

    /*
    * @函数功能：房东给租赁详情赋值
    **/
    private void bindBillDetail() {

        // A null data payload leaves the content hidden and nothing bound.
        if (null != bill) {
            // Any exception here is printed and swallowed, so the screen can be partly filled and
            // the watchers left unattached.
            try {
                getUiConfig().setTitle("租金明细");
                binding.layoutContent.setVisibility(View.VISIBLE);
                ViewBindingUtils.loadImage(binding.ivCover, ApiClient.resolveUrl(bill.getCover_img()),
                        getResources().getDrawable(R.drawable.ic_item_default));
                binding.tvVillage.setText(bill.getVillage());//小区名
                binding.tvHouseInfo.setText(bill.getDistrict() + " " + bill.getModel_room_num() + "房" + bill.getModel_hall_num() +
                        "厅" + bill.getModel_toilet_num() + "卫 " + bill.getArea() + "㎡");//房源大小
                binding.tvRent.setText(bill.getRent());//房源租金
                binding.tvTenantName.setText(bill.getTenant_name());//租客姓名

                //根据身份证号码生成用户的加星身份证号码。
                binding.tvIdNumber.setText(FormatUtil.maskIdNumber(bill.getTenant_id_number())); //租客身份证号

                // The same 0 to 3 payment code mapping as the detail screen; unknown codes keep
                // the fallback label.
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
                binding.tvPayType.setText(pay_type_name);

                List<BillDetailBean.DetailsJsonBean> details = bill.getDetails_json();
                binding.layoutDetails.removeAllViews();
                if (null != details && details.size() > 0) {
                    for (int i = 0; i < details.size(); i++) {
                        BillRentItemView billDetailRowView = new BillRentItemView(this);
                        BillRentDetail houseRentDetail = new BillRentDetail();
                        houseRentDetail.name = details.get(i).getName();
                        houseRentDetail.money = details.get(i).getMoney();
                        billDetailRowView.setData(houseRentDetail);
                        // Only the last row drops its divider; with 2 details, index 1 has no
                        // line.
                        if (i == details.size() - 1) {
                            billDetailRowView.setShowLine(false);
                        }
                        binding.layoutDetails.addView(billDetailRowView);
                    }
                }

                // Server times are in seconds, so they are multiplied by 1000 for formatDate.
                binding.tvPayRentTime.setText(FormatUtil.formatDate(bill.getPay_rent_time() * 1000L));
                binding.tvBillPeriod.setText(FormatUtil.formatDate(bill.getBill_start_time() * 1000L) +
                        "-" + FormatUtil.formatDate(bill.getBill_end_time() * 1000L));

                // Runs before any watcher exists, with remark still empty, so remark becomes "0"
                // and the total equals the bill amount.
                updateTotal();
                updateSubmitButton();

                // The watchers are attached only now because updateTotal reads bill, which is set
                // at this point.
                bindTextWatchers();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private void bindTextWatchers() {
        binding.etExtras.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The button follows the raw text, while remark holds the trimmed text.
                updateSubmitButton();
                remark = s.toString().trim();
                // While the text ends in a point, the total and amount keep their last values
                // until a digit follows.
                if (!remark.endsWith("."))
                    updateTotal();
            }
        });

        binding.etRemark.addTextChangedListener(new SimpleTextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counted from the field's current text: 15 characters give 185.
                remainingChars = maxRemarkLength - binding.etRemark.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the count computed in onTextChanged, which runs before this method for the
                // same edit.
                binding.tvRemarkCount.setText(Html.fromHtml("限" + remainingChars + "/200 字符"));
            }
        });
    }

    /*
    *
    * 更新账单值
    * */
    private void updateTotal() {
        //获取从房东填写的租金值的后的金额

        if(TextUtils.isEmpty(remark)){
            // Empty extras count as 0. remark itself becomes "0", and that is what submit later
            // validates and sends.
            remark="0";
        }
        // An empty bill amount is stored back as "0" so that this parse and the one in
        // buildBillJson succeed.
        if (TextUtils.isEmpty(bill.getBill_amount()))
            bill.setBill_amount("0");
        amount=Double.parseDouble(remark);
        // For example, extras "50.5" and a bill amount of "1000" give 1050.5, which is passed to
        // formatAmount with 2 places.
        total = amount + Double.parseDouble(bill.getBill_amount());
        binding.tvTotal.setText(""+HouseContractHelper.formatAmount(total + "",2));
    }

    private void updateSubmitButton() {

        // Enabled for any non-empty extras text, even whitespace or a lone point; the button
        // colour follows the same flag.
        boolean enable = !TextUtils.isEmpty(binding.etExtras.getText().toString());
        binding.btnSubmit.setEnabled(enable);
        int btnBgRes;
        btnBgRes = enable ? getResources().getColor(R.color.red_main) : getResources().getColor(R.color.gray_btn);
        binding.btnSubmit.setBackgroundColor(btnBgRes);
    }


    private void submitBill(String json) {
        getUiConfig().setShowLoading(true);
        // Disabled to block a second submission. It is re-enabled on a failure or an error answer,
        // because success closes the screen.
        binding.btnSubmit.setEnabled(false);

        ArrayMap<String, String> params = new ArrayMap<>();
        String token = null;
        if (user != null) {
            token = user.token;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        // The signature covers bill_json and token, the same values that the call sends as
        // arguments.
        params.put("bill_json", json);
        params.put("token", token);

        LogUtil.logDebug("TAG", "bill_json=" + json);

        ApiClient.getRestService().landlordMakeBill(json, token, timestamp, SignUtil.sign(params, timestamp), new Callback<RequestResult<?>>() {
            @Override
            public void success(RequestResult<?> requestResult, Response response) {
                getUiConfig().setShowLoading(false);

                if (ApiClient.handleResponse(MakeBillActivity.this, requestResult)) {
                    binding.btnSubmit.setEnabled(true);
                    return;
                }

                ToastUtils2.showToast(requestResult.message);

                // A blank contractId just returns to the caller. Otherwise BillListActivity opens
                // with the contract id under EXTRA_HOUSE_ID, and this screen then finishes.
                if (FormatUtil.isBlank(contractId)) {
                    finish();
                } else {
                    Intent intent = new Intent(MakeBillActivity.this, BillListActivity.class);
                    intent.putExtra("EXTRA_HOUSE_ID", contractId);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Re-enabled before the loading state ends so that the user can retry.
                binding.btnSubmit.setEnabled(true);
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(MakeBillActivity.this, error);
            }
        });
    }

    /**
     * Builds a list holding one SubmitBillBean: the bill id, the total amount, the free remark
     * text from etRemark and the extras string. JsonUtil turns this list into the JSON array that
     * submitBill sends.
     */
    public String buildBillJson() {

        List<SubmitBillBean> list = new ArrayList<>();//封装账单信息
        SubmitBillBean submitBill = new SubmitBillBean();
        submitBill.id = billId;//账单id
        if (TextUtils.isEmpty(bill.getBill_amount()))
            bill.setBill_amount("0");
        // Uses amount from the last updateTotal rather than rereading the field; for example, a
        // bill amount of 1000 plus 50.5 in extras gives 1050.5.
        submitBill.amount = Double.parseDouble(bill.getBill_amount()) + amount; //总租金
        submitBill.remark = binding.etRemark.getText().toString();
        // The trimmed extras text; it is "0" when the field was left empty.
        submitBill.extras = remark;//输入的杂费
        list.add(submitBill);

        return JsonUtil.toJson(list);
    }


}
