/*
 * Screen that lists the user's coupons and lets them add one by code, with its state kept in a
 * DataHandler that survives recreation. onCreateContent inflates the binding and restores or
 * builds the handler, and onCreate then reads intent extras, starts loadCoupons and attaches
 * CouponAdapter over the shared coupons list. The two network callbacks append into that list and
 * notify the adapter. ApplyClickListener toggles the apply button between revealing the code input
 * and submitting its text through addCoupon. When the screen is opened from the bill view, tapping
 * a coupon that has not expired against server time returns it as the activity result.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.annotation.TargetApi;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestListResult;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityPreferentialBinding;
import com.calnenix.android.zuwojia.model.Coupon;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.DateUtils;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PreferentialActivity extends BaseBindingActivity {

    /**
     * Shared by onCreate, onResume, the adapter, the text watcher and the click handler, and saved
     * in onSaveInstanceState so its flags survive recreation.
     */
    private DataHandler dataHandler;
    private ActivityPreferentialBinding binding;
    private CouponAdapter couponAdapter;

    /**
     * Backing list for CouponAdapter; both network callbacks append to it and nothing in this
     * class clears it.
     */
    private ArrayList<Coupon> coupons = new ArrayList<>();

    @Override
    protected void onCreateContent(ViewGroup viewGroup, Bundle savedInstanceState) {
        // Passing true attaches the inflated layout directly to viewGroup.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_preferential, viewGroup, true);

        // Handle logic through DataHandler.(state is ready for save)
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);

        // listener
        binding.setClickHandler(new ApplyClickListener(this));
    }

    /**
     * Reads through dataHandler, so it must not be called before onCreateContent has assigned it.
     */
    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle("优惠");
        // A missing EXTRA_GOTO_VIEW extra means false.
        dataHandler.isFromBillView = getIntent().getBooleanExtra("EXTRA_GOTO_VIEW", false);
        // Coupons count as enabled only when the extra is exactly 1; a missing extra gives 0 and
        // so false.
        dataHandler.couponEnabled = getIntent().getIntExtra("EXTRA_COUPON_ENABLED", 0) == 1;
        loadCoupons();

        couponAdapter = new CouponAdapter();
        binding.couponList.setAdapter(couponAdapter);

        // A new DataHandler starts with isGone true, so a fresh screen hides the code input. A
        // restored handler whose input was showing brings the input back and reattaches the
        // watcher.
        if(dataHandler.isGone.get()){
            binding.couponCodeInput.setVisibility(View.GONE);
        }else{
            binding.couponCodeInput.setVisibility(View.VISIBLE);
            binding.applyButton.setText("应用");
            setupListeners();
        }

        // From the bill view the listeners are needed so that item clicks can return a coupon,
        // even while the input stays hidden.
        if(dataHandler.isFromBillView){
            setupListeners();
        }

        // Restores the stored enabled state, which is true for a new handler.
        binding.applyButton.setEnabled(dataHandler.isEnable.get());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dataHandler != null) {
            // DataHandler.create reads the handler back from the saved Bundle under
            // "SAVED_STATE_DATA_HANDLER" on recreation.
            dataHandler.save(outState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. While coupons are enabled the button follows the stored enabled
        // state kept by onCreate and the text watcher.
        if(dataHandler.couponEnabled){
            binding.applyButton.setEnabled(dataHandler.isEnable.get());
            binding.couponList.setVisibility(View.VISIBLE);
            binding.noCouponView.setVisibility(View.INVISIBLE);
        }else{
            // With coupons disabled the button is off whatever isEnable holds, and only the empty
            // view shows.
            binding.applyButton.setEnabled(false);
            binding.noCouponView.setVisibility(View.VISIBLE);
            binding.couponList.setVisibility(View.INVISIBLE);
        }
    }

    private void loadCoupons(){
        getUiConfig().setShowLoading(true);
        String token = UserDao.getInstance(this).getToken();
        // The API takes seconds, so for example 12345678 ms becomes 12345.
        long timestamp = System.currentTimeMillis() / 1000L;
        // The signature covers the same parameters sent with the request, here only the token.
        ArrayMap<String, String> pms = new ArrayMap<>();
        pms.put("token", token);
        ApiClient.getRestService().myCoupons(token, timestamp, SignUtil.sign(pms, timestamp), new Callback<RequestListResult<Coupon>>() {
            @Override
            public void success(RequestListResult<Coupon> couponRequestListResult, Response response) {
                handleCouponList(couponRequestListResult, response);
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(PreferentialActivity.this, error);
            }
            public void handleCouponList(RequestListResult<Coupon> results, Response response){
                getUiConfig().setShowLoading(false);

                // A true result ends processing before the server time or the list are touched.
                if (ApiClient.handleResponse(PreferentialActivity.this, results)) {
                    return;
                }

                // The adapter and the item click listener compare validDate against this value; it
                // stays 0 until the first successful response.
                dataHandler.serverCurrentTime = results.server_time;

                ArrayList<Coupon> coupon = results.data;
                // Null data leaves the list as it is; otherwise the coupons are appended after any
                // already shown.
                if(coupon != null){
                    coupons.addAll(coupon);
                    couponAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupListeners(){
        binding.couponCodeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The button needs at least six characters: "abc12" disables it and "abc123"
                // enables it. isEnable mirrors the button so onResume and a restored state show
                // the same thing.
                if(s.length() >= 6){
                    dataHandler.isEnable.set(true);
                    binding.applyButton.setEnabled(true);
                }else{
                    dataHandler.isEnable.set(false);
                    binding.applyButton.setEnabled(false);
                }
            }
        });

        // click listener
        binding.couponList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item clicks do nothing unless the screen was opened from the bill view.
                if(dataHandler.isFromBillView){
                    // A coupon is usable only when validDate is strictly greater than server time,
                    // so an equal value counts as expired. In both cases the activity finishes,
                    // but only the valid branch sets RESULT_OK with the coupon.
                    if(coupons.get(position).validDate > dataHandler.serverCurrentTime){ //判断优惠券时效性
                        Coupon coupon = coupons.get(position);
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("EXTRA_GOTO_COUPON", coupon);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }else{
                        ToastUtils2.showToast("优惠券已过期不能使用");
                        finish();
                    }
                }
            }
        });
    }

    private void addCoupon(String couponCode){
        getUiConfig().setShowLoading(true);
        String token = UserDao.getInstance(this).getToken();
        long timestamp = System.currentTimeMillis() / 1000L;
        ArrayMap<String, String> pms = new ArrayMap<>();
        // Both coupon_code and token go into the signed parameters, matching the values sent to
        // addCoupon.
        pms.put("coupon_code", couponCode);
        pms.put("token", token);
        ApiClient.getRestService().addCoupon(couponCode, token, timestamp, SignUtil.sign(pms, timestamp), new Callback<RequestResult<Coupon>>() {
            @Override
            public void success(RequestResult<Coupon> couponRequestResult, Response response) {
                handleAddResult(couponRequestResult, response);
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(PreferentialActivity.this, error);
            }

            public void handleAddResult(RequestResult<Coupon> results, Response response) {
                getUiConfig().setShowLoading(false);
                if (ApiClient.handleResponse(PreferentialActivity.this, results)) {
                    return;
                }

                Coupon coupon = results.data;
                if(coupon != null){
                    // A successfully added coupon goes to the end of the list.
                    coupons.add(coupon);
                    couponAdapter.notifyDataSetChanged();
                }

            }
        });
    }


    // DataHandler
    @org.parceler.Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Mirrors whether the apply button is enabled.
         */
        public ObservableField<Boolean> isEnable;
        /**
         * True while the coupon code input is hidden.
         */
        public ObservableField<Boolean> isGone;
        public boolean isFromBillView;
        public boolean couponEnabled;
        /**
         * Server time from the last coupon list response, used for expiry checks.
         */
        public long serverCurrentTime;

        public DataHandler(){
            isEnable = new ObservableField<>(true);
            isGone = new ObservableField<>(true);
        }

        /**
         * Falls back to a new handler with default fields whenever no handler can be unwrapped
         * from the saved state.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = org.parceler.Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new DataHandler();
            }
            return dataHandler;
        }
    }

    // listener
    public class ApplyClickListener extends BaseClickHandler {
        public ApplyClickListener(AppCompatActivity activity) {
            super(activity);
        }

        /**
         * Two-state toggle: while the input is hidden, a click reveals it and disables the button
         * until six characters are typed; while it is visible, a click submits the trimmed code
         * and returns the screen to the hidden state.
         */
        public void onApplyClick(View view){
           if(binding.couponCodeInput.getVisibility() == View.GONE){
               setupListeners();
               binding.applyButton.setText("应用");
               binding.applyButton.setEnabled(false);
               binding.couponCodeInput.setVisibility(View.VISIBLE);
               binding.couponCodeInput.setFocusable(true);
               dataHandler.isGone.set(false);
               dataHandler.isEnable.set(false);
               binding.couponCodeInput.requestFocus();
               // 动画
               binding.inputLayout.setBackgroundResource(R.drawable.bg_preferential);
               // The arguments are fromX, toX, fromY and toY in pixels, so the layout slides down
               // by 1 pixel over 500 ms. setFillAfter keeps it at the end position.
               TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,0.0f,1.0f);
               animation.setDuration(500);
               animation.setFillAfter(true);
               binding.inputLayout.startAnimation(animation);
           }else{
               dataHandler.isGone.set(true);
               // Trimming can shorten the code below the six typed characters that enabled the
               // button, for example "  abc1  " becomes "abc1".
               String couponCode = binding.couponCodeInput.getText().toString().trim();
               addCoupon(couponCode);
               binding.couponCodeInput.setHint("输入优惠码");
               binding.couponCodeInput.setText("");
               binding.couponCodeInput.setVisibility(View.GONE);
               binding.applyButton.setText("输入优惠码");
               // The button is re-enabled so the next click reveals the input again.
               dataHandler.isEnable.set(true);
               binding.applyButton.setEnabled(true);
               // Fully transparent, which replaces the background drawable set when the input was
               // revealed.
               binding.inputLayout.setBackgroundColor(0x00000000);
           }
        }
    }

    public class CouponAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row inflates the layout and caches its child views in a CouponItemViews tag,
            // and a recycled row reuses that tag instead of looking the views up again.
            CouponItemViews items = null;
            if(convertView == null){
                items = new CouponItemViews();
                convertView =  View.inflate(PreferentialActivity.this, R.layout.view_item_coupon, null);
                items.nameView = (TextView)convertView.findViewById(R.id.tvCouponName);
                items.descView = (TextView)convertView.findViewById(R.id.tvCouponDesc);
                items.moneyView = (TextView)convertView.findViewById(R.id.tvCouponMoney);
                items.competenceView = (TextView)convertView.findViewById(R.id.tvUserCompetence);
                items.timeOutIcon = (ImageView)convertView.findViewById(R.id.ivTimeOut);
                convertView.setTag(items);
            }else {
                items = (CouponItemViews)convertView.getTag();
            }
            // recycled rows are bound again with the current position's coupon
            items.nameView.setText(coupons.get(position).name);
            items.descView.setText(coupons.get(position).desc);
            items.moneyView.setText(coupons.get(position).money+"元");
            long validDate = coupons.get(position).validDate;
            String validDateStr = ""+validDate;
            // Values with fewer than 13 digits are treated as seconds and scaled to milliseconds,
            // for example 1234567890 becomes 1234567890000. The expiry check below still uses the
            // unscaled validDate.
            if(validDateStr.length()<13){
                validDate *= 1000;
            }
            String couponUseDate = DateUtils.formatDate(validDate, DateUtils.YEAR_MONTH_DAY_FORMAT);
            items.competenceView.setText("有效期: " + couponUseDate);
            // The timeout icon shows when the coupon is not strictly after server time, the same
            // rule as the click listener.
            if(coupons.get(position).validDate > dataHandler.serverCurrentTime){
                items.timeOutIcon.setVisibility(View.GONE);
            }else{
                items.timeOutIcon.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * View holder stored as each row's tag so that recycled rows skip the findViewById lookups.
     */
    public static  class CouponItemViews{
        TextView nameView;
        TextView descView;
        TextView moneyView;
        TextView competenceView;
        ImageView timeOutIcon;
    }
}
