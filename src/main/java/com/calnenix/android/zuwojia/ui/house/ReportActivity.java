/*
 * Lets the user report a house with one or more of four reasons, plus free text shown when the
 * fourth is ticked, and sends them as a tip-off. The checkbox listener keeps the submit button and
 * text field in step with the ticks. The presenter's onReportClick locks the form and calls
 * submitReport, whose two callbacks unlock it again. On success the activity returns RESULT_OK
 * with the house id under EXTRA_HOUSE_ID.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ReportBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportActivity extends BaseBindingActivity {

    private DataHandler dataHandler;
    private ReportClickHandler clickHandler;

    private ReportBinding binding;
    private String houseId;

    private void setOptionsEnabled(boolean enabled) {
        binding.cbReport1.setEnabled(enabled);
        binding.cbReport2.setEnabled(enabled);
        binding.cbReport3.setEnabled(enabled);
        binding.cbReport4.setEnabled(enabled);
    }

    private void bindReasonCheckboxes() {
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Submit is enabled whenever any of the four boxes is ticked and disabled when
                // none is.
                boolean option123Checked = binding.cbReport1.isChecked() || binding.cbReport2.isChecked() || binding.cbReport3.isChecked();
                boolean option4Checked = binding.cbReport4.isChecked();

                boolean enabled = option123Checked || option4Checked;

                binding.tvSubmit.setEnabled(enabled);

                if (option4Checked) {
                    binding.etReport.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE, so the field keeps its layout space; its text is
                    // still sent while hidden.
                    binding.etReport.setVisibility(View.INVISIBLE);
                }
            }
        };
        binding.cbReport1.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.cbReport2.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.cbReport3.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.cbReport4.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Disabling the button and boxes before the request blocks a second submission while one is in
     * flight; both callbacks turn them back on.
     */
    private void resetSubmitState() {
        binding.tvSubmit.setEnabled(false);

        setOptionsEnabled(false);

        submitReport();
    }

    private void submitReport() {
        String houseId = this.houseId;
        // Each ticked box appends its code, 0 to 3 in box order, comma-separated: boxes 1 and 3
        // give "0,2", all four give "0,1,2,3", none gives the empty string.
        StringBuilder optionsStringBuilder = new StringBuilder();
        if (binding.cbReport1.isChecked()) {
            if (TextUtils.isEmpty(optionsStringBuilder)) {
                optionsStringBuilder.append("0");
            } else {
                optionsStringBuilder.append(",0");
            }
        }
        if (binding.cbReport2.isChecked()) {
            if (TextUtils.isEmpty(optionsStringBuilder)) {
                optionsStringBuilder.append("1");
            } else {
                optionsStringBuilder.append(",1");
            }
        }
        if (binding.cbReport3.isChecked()) {
            if (TextUtils.isEmpty(optionsStringBuilder)) {
                optionsStringBuilder.append("2");
            } else {
                optionsStringBuilder.append(",2");
            }
        }
        if (binding.cbReport4.isChecked()) {
            if (TextUtils.isEmpty(optionsStringBuilder)) {
                optionsStringBuilder.append("3");
            } else {
                optionsStringBuilder.append(",3");
            }
        }
        String reason = binding.etReport.getText().toString();

        String options = optionsStringBuilder.toString();

        ArrayMap<String, String> map = new ArrayMap<>();
        String token = null;
        UserEntity currentUser = UserDao.getInstance(this).getCurrentUser();
        if (currentUser != null) {
            token = currentUser.token;
        }
        // The timestamp is in seconds here and goes both to tipOff and to the signing step.
        long timestamp = System.currentTimeMillis() / 1000;
        // The map holds the values sent to tipOff, so SignUtil.sign can build the signature
        // argument from them.
        map.put("token", token);
        map.put("target_house_id", "" + houseId);
        map.put("options", options);
        map.put("reason", reason);

        getUiConfig().setShowLoading(true);
        ApiClient.getRestService().tipOff(houseId, options, reason, token, timestamp, SignUtil.sign(map, timestamp), new Callback<RequestResult<?>>() {
            @Override
            public void success(RequestResult<?> result, Response response) {
                onTipOffResult(result, response);
            }

            private void onTipOffResult(RequestResult<?> result, Response response) {
                // The form is unlocked before the result is checked, so it is usable again whether
                // or not the report succeeded.
                setOptionsEnabled(true);
                binding.tvSubmit.setEnabled(true);

                getUiConfig().setShowLoading(false);

                // A false return from handleResponse counts as success: the server message is
                // shown and the house id is returned to the caller.
                if (!ApiClient.handleResponse(ReportActivity.this, result)) {
                    ToastUtils2.showToast(result.message);

                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_HOUSE_ID", ReportActivity.this.houseId);
                    setResult(RESULT_OK, intent);

                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                setOptionsEnabled(true);
                binding.tvSubmit.setEnabled(true);

                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(ReportActivity.this, error);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().setTitle("举报");

        bindReasonCheckboxes();
    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_report, parent, true);

        Bundle bundle = getIntent().getExtras();
        // houseId comes only from the launching intent, not from saved state.
        houseId = bundle.getString("EXTRA_HOUSE_ID");

        // Restores the handler from saved state when present, so its UIConfig survives recreation.
        dataHandler = DataHandler.create(savedInstanceState);

        clickHandler = new ReportClickHandler(this);

        binding.setHandler(dataHandler);
        binding.setPresenter(clickHandler);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {

        // dataHandler is set in onCreateContent, so this may only be called after that has run.
        return dataHandler.uiConfig.get();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (dataHandler != null) {
            dataHandler.save(outState);
        }
    }

    public static class ReportClickHandler extends ActivityHolder {

        public ReportClickHandler(ReportActivity activity) {
            super(activity);
        }

        /**
         * Casts the holder's activity back to ReportActivity, which holds as long as the holder is
         * built in onCreateContent as shown.
         */
        public void onReportClick(View view) {
            ((ReportActivity) activity).resetSubmitState();
        }

    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Falls back to a new handler when there is no saved state or nothing under
         * "SAVED_STATE_DATA_HANDLER"; otherwise it unwraps the stored Parceler wrapper.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;

            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }

            return dataHandler == null ? new DataHandler() : dataHandler;
        }
    }
}
