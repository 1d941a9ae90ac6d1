/*
 * Shows a contract's rental details and sends the eviction request in two signed steps of the same
 * evictionTenant call. onCreateContent binds the layout, restores or creates the DataHandler, and
 * starts step 1, which passes an empty stopID. A successful step-1 response stores the bean and
 * fills the views. The confirm button opens a dialog whose confirm action sends step 2 with the
 * stopID from that response, broadcasts ACTION_EVICTION_TENANT, returns RESULT_OK and finishes.
 * Both steps take the contract id from the CONTRACT_ID intent extra.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.ViewBindingUtils;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.EvictionTenantBinding;
import com.calnenix.android.zuwojia.model.ContractInfoBean;
import com.calnenix.android.zuwojia.model.EvictionTenantBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EvictionTenantActivity extends BaseBindingActivity {

    private EvictionTenantBinding binding;

    /**
     * Holds the UIConfig that drives the title and the loading indicator, and every getUiConfig
     * call reads through it.
     */
    private DataHandler dataHandler;
    private ClickHandler clickHandler;
    /**
     * Only a successful step-1 response sets this, and confirmEviction reads its stopID.
     */
    private EvictionTenantBean tenantBean;
    private ContractInfoBean contractInfo;
    @Override
    protected void onCreateContent(ViewGroup base, Bundle saveInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_eviction_tenant, base, true);
        // Restores a handler from the saved bundle when one is present, otherwise creates a fresh
        // one. This must run before setupTitle and loadEvictionData, because both go through
        // getUiConfig.
        dataHandler = DataHandler.create(saveInstanceState);
        binding.setDataHandler(dataHandler);
        clickHandler = new ClickHandler(this);
        binding.setClickHandler(clickHandler);
        setupTitle();
        loadEvictionData();
    }

    private void loadEvictionData() {
        getUiConfig().setShowLoading(true);
        // The content stays hidden until bindTenantInfo gets data, so a failed load leaves only
        // the loading area's state visible.
        binding.contentLayout.setVisibility(View.GONE);
        String contractId = getIntent().getStringExtra("CONTRACT_ID");
        UserEntity user = UserDao.getInstance(this).getCurrentUser();
        ArrayMap<String, String> params = new ArrayMap<>();
        // The timestamp is in seconds, and the same value is both signed and sent, so the server
        // can check the two against each other.
        long timestamp = System.currentTimeMillis() / 1000;
        // The signed map mirrors the request arguments: for step 1 the stopID is empty and step is
        // "1".
        params.put("stopID", "");
        params.put("step",  1 + "");
        params.put("id", contractId);
        params.put("token", user.token);
        ApiClient.getRestService().evictionTenant("", 1, contractId, user.token, timestamp, SignUtil.sign(params, timestamp), new Callback<RequestResult<EvictionTenantBean>>() {
            @Override
            public void success(RequestResult<EvictionTenantBean> result, Response response) {
                getUiConfig().setShowLoading(false);
                // A false result from handleResponse is treated as success, and only then is the
                // response data used.
                if (!ApiClient.handleResponse(EvictionTenantActivity.this, result)) {
                    EvictionTenantActivity.this.tenantBean = result.data;
                    contractInfo = tenantBean.contract_info;
                    bindTenantInfo();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(EvictionTenantActivity.this, error);
            }
        });
    }

    private void bindTenantInfo() {
        if (tenantBean != null) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            // ic_item_default serves as the placeholder drawable for the cover image.
            ViewBindingUtils.loadImage(binding.ivCover, ApiClient.resolveUrl(contractInfo.cover_img), getResources().getDrawable(R.drawable.ic_item_default));
            binding.tvVillage.setText(contractInfo.village);
            // For district "A", 2 rooms, 1 hall, 1 toilet and area 80, this shows "A 2房1厅1卫 80㎡".
            binding.tvHouseInfo.setText(contractInfo.district + " " + contractInfo.model_room_num + "房" + contractInfo.model_hall_num + "厅" +
                    contractInfo.model_toilet_num + "卫 " + contractInfo.area + "㎡");
            binding.tvRent.setText(contractInfo.rent);
            // publish_type 0 shows address and 1 shows full_address. Any other value leaves the
            // address text unchanged.
            if (contractInfo.publish_type == 0) {
                binding.tvAddress.setText(contractInfo.address);
            } else if (contractInfo.publish_type == 1) {
                binding.tvAddress.setText(contractInfo.full_address);
            }
            binding.tvTenantName.setText(contractInfo.tenant_name);
            binding.tvTenantPhone.setText(contractInfo.tenant_phone);
            // The dates arrive in seconds, and multiplying by 1000L converts them to milliseconds
            // in long arithmetic. For example, 1500000000 * 1000 would overflow an int.
            String startDate = FormatUtil.formatDate(contractInfo.rent_start_date * 1000L);
            String endDate = FormatUtil.formatDate(contractInfo.rent_end_date * 1000L);
            binding.tvRentDate.setText(startDate + "-" + endDate);
            binding.tvTitle.setText(tenantBean.title);
        }
    }

    private void setupTitle() {
        getUiConfig().setTitle("退租");
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // uiConfig is an ObservableField, and get returns the UIConfig it currently holds.
        return dataHandler.uiConfig.get();
    }

    private void showConfirmDialog() {
        View convertView = View.inflate(this, R.layout.view_dialog_batch_release2, null);
        final TextView tvCancel = (TextView) convertView.findViewById(R.id.tvCancel);
        final TextView tvConfirm = (TextView) convertView.findViewById(R.id.tvConfirm);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(convertView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setBackgroundDrawableResource(R.drawable.shape_corner10_white);
        // The dialog takes 70% of the display width, so a 1080-pixel display gives 756.
        wl.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        // Touching outside the dialog does not close it, so only the two buttons can close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes before step 2 starts, so the loading indicator is not hidden
                // behind it.
                confirmEviction();
            }
        });
    }

    public void confirmEviction() {
        getUiConfig().setShowLoading(true);
        // Step 2 needs the stopID returned by step 1, and when that is empty no request is sent.
        if (!TextUtils.isEmpty(tenantBean.stopID)) {
            String contractId = getIntent().getStringExtra("CONTRACT_ID");
            UserEntity userEntity = UserDao.getInstance(this).getCurrentUser();
            ArrayMap<String, String> params = new ArrayMap<>();
            long timestamp = System.currentTimeMillis() / 1000;
            params.put("stopID", tenantBean.stopID);
            // Apart from the step number and the stopID, the signed keys match step 1.
            params.put("step", 2 + "");
            params.put("id", contractId);
            params.put("token", userEntity.token);
            ApiClient.getRestService().evictionTenant(tenantBean.stopID, 2, contractId, userEntity.token, timestamp, SignUtil.sign(params, timestamp), new Callback<RequestResult<EvictionTenantBean>>() {
                @Override
                public void success(RequestResult<EvictionTenantBean> result, Response response) {
                    getUiConfig().setShowLoading(false);
                    if (!ApiClient.handleResponse(EvictionTenantActivity.this, result)) {
                        ToastUtils2.showToast(result.message);
                        // The local broadcast tells other in-app receivers that the eviction went
                        // through, before this screen closes.
                        LocalBroadcastManager.getInstance(EvictionTenantActivity.this).sendBroadcast(new Intent("ACTION_EVICTION_TENANT"));
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    getUiConfig().setShowLoading(false);
                    ApiClient.showRetrofitError(EvictionTenantActivity.this, error);
                }
            });
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Unwraps the handler saved under SAVED_STATE_DATA_HANDLER. It falls back to a new handler
         * when there is no bundle or nothing unwraps.
         */
        public static DataHandler create(Bundle saveInstance) {
            DataHandler result = null;
            if (saveInstance != null) {
                result = Parcels.unwrap(saveInstance.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (result == null) {
                result = new DataHandler();
            }
            return result;
        }

    }

    /**
     * The data-binding layout calls these methods for the back and confirm buttons.
     */
    public class ClickHandler extends BaseClickHandler {

        public ClickHandler(AppCompatActivity activity) {
            super(activity);
        }

        public void onBackClick(View view) {
            finish();
        }

        public void onConfirmClick(View view) {
            // Opening the dialog sends nothing by itself, and the request goes out only from the
            // dialog's confirm button.
            showConfirmDialog();
        }
    }
}
