/*
 * Shows a report form: the user ticks one or more reasons, can add a description when "other" is
 * ticked, and submits a report about the id passed in EXTRA_LONG_ID. onCreateContent inflates the
 * binding, builds dataHandler from saved state and fills it from the intent. A shared checkbox
 * listener enables the submit button and shows the description field. On submit the controls are
 * locked, the ticked reason codes are joined with commas, the request is signed with the user
 * token and a timestamp, and it is sent through ApiClient. Both callbacks unlock the controls and
 * hide loading, and a response that handleResponse does not consume returns RESULT_OK with the
 * same id.
 */
package com.calnenix.android.zuwojia.ui.meet;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityReportBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportActivity extends BaseBindingActivity {

    public static final String TAG = "ReportActivity";

    private ActivityReportBinding binding;
    private DataHandler dataHandler;

    private int extraId;

    private ReportClickHandler clickHandler;

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_report_user, parent, true);

        dataHandler = DataHandler.create(savedInstanceState);

        // The long extra is cast to int for the tenant/owner ids of the request, keeping only its
        // low 32 bits; a missing extra gives -1.
        extraId = (int)getIntent().getLongExtra("EXTRA_LONG_ID", -1);
        // The result hands the same id back to the caller.
        dataHandler.targetId = getIntent().getLongExtra("EXTRA_LONG_ID", -1);
        // isHouseOwner decides in sendReport whether extraId is sent as owner_id or as tenant_id.
        dataHandler.isHouseOwner = getIntent().getBooleanExtra("EXTRA_IS_HOUSE_OWNER", false);

        clickHandler = new ReportClickHandler(this);
        binding.setDataHandler((dataHandler));
        binding.setClickHandler((clickHandler));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().setTitle("举报");

        bindCheckListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // create() reads this state back from the bundle, but onCreateContent then overwrites
        // targetId and isHouseOwner from the intent, so only the rest of the saved state outlasts
        // recreation.
        if (dataHandler != null) dataHandler.save(outState);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // dataHandler is assigned in onCreateContent, so calling this any earlier throws
        // NullPointerException.
        return dataHandler.uiConfig.get();
    }

    private void bindCheckListeners() {
        // One listener serves all four boxes and recomputes everything from each box's current
        // state, not from the box that just changed.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean checked1 = binding.cbReason0.isChecked() || binding.cbReason1.isChecked() || binding.cbReason2.isChecked();
                boolean checked2 = binding.cbReasonOther.isChecked();

                // Submit is enabled while at least one of the four boxes is ticked.
                binding.btnSubmit.setEnabled(checked1 || checked2);

                if (checked2) {
                    binding.etDescription.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE, unlike GONE, keeps the field's space in the layout.
                    binding.etDescription.setVisibility(View.INVISIBLE);
                }
            }
        };

        binding.cbReason0.setOnCheckedChangeListener(listener);
        binding.cbReason1.setOnCheckedChangeListener(listener);
        binding.cbReason2.setOnCheckedChangeListener(listener);
        binding.cbReasonOther.setOnCheckedChangeListener(listener);
    }

    private void setCheckboxesEnabled(boolean enabled){
        binding.cbReason0.setEnabled(enabled);
        binding.cbReason1.setEnabled(enabled);
        binding.cbReason2.setEnabled(enabled);
        binding.cbReasonOther.setEnabled(enabled);
    }

    private void submit() {
        // Locking the button and boxes stops a second submit while the request is in flight; both
        // callbacks re-enable them.
        binding.btnSubmit.setEnabled(false);
        setCheckboxesEnabled(false);

        sendReport();
    }

    private void sendReport() {
        // Only one of the two ids gets extraId; the other is sent as 0.
        int tenantId = 0;
        int ownerId = 0;
        if (dataHandler.isHouseOwner) {
            ownerId = extraId;
        } else {
            tenantId = extraId;
        }

        // 选中的举报类型, 以逗号分隔
        String types = "";

        if (binding.cbReason0.isChecked()) {
            types += 0;   // 主动展示int 加 ""空字符串即可转换成String
        }
        if (binding.cbReason1.isChecked()) {
            types += ",1";
        }
        if (binding.cbReason2.isChecked()) {
            types += ",2";
        }
        if (binding.cbReasonOther.isChecked()) {
            types += ",3";
        }

        // Only codes after 0 carry a leading comma, so the string starts with a comma only when
        // box 0 is unticked; for example, boxes 1 and 3 give ",1,3", which becomes "1,3", while
        // boxes 0 and 2 give "0,2" unchanged.
        if (types.startsWith(",")) {
            types = types.substring(1);
        }

        // The description is read whether or not the "other" box is ticked.
        String desc = binding.etDescription.getText().toString();

        getUiConfig().setShowLoading(true);

        String token = UserDao.getInstance(this).getToken();
        // Seconds since the epoch; the same value goes into the request and into SignUtil.sign, so
        // both see one timestamp.
        long timestamp = System.currentTimeMillis() / 1000L;
        // The signed map holds tenant_id, owner_id, types, desc and token as strings, while the
        // timestamp is passed to sign separately.
        ArrayMap<String, String> pms = new ArrayMap<>();
        pms.put("tenant_id", tenantId + "");
        pms.put("owner_id", ownerId + "");
        pms.put("types", types);
        pms.put("desc", desc);
        pms.put("token", token);
        ApiClient.getRestService().tipOffUser(tenantId, ownerId, types, desc, token, timestamp, SignUtil.sign(pms, timestamp), new Callback<RequestResult<?>>() {
            @Override
            public void success(RequestResult<?> requestResult, Response response) {
                handleResult(requestResult, response);
            }

            // Not a Callback override; success delegates here with the parsed result and the raw
            // response.
            public void handleResult(RequestResult<?> response, Response raw) {
                setCheckboxesEnabled(true);

                binding.btnSubmit.setEnabled(true);

                getUiConfig().setShowLoading(false);
                // Only when ApiClient.handleResponse returns false does the screen toast the
                // message, return RESULT_OK and finish; otherwise it stays open with the controls
                // unlocked.
                if (!ApiClient.handleResponse(ReportActivity.this, response)) {
                    ToastUtils2.showToast(ReportActivity.this, response.message());
                    Intent intent = new Intent();
                    // Returns the full long targetId rather than the narrowed extraId.
                    intent.putExtra("EXTRA_LONG_ID", dataHandler.targetId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                setCheckboxesEnabled(true);
                binding.btnSubmit.setEnabled(true);

                getUiConfig().setShowLoading(false);
                // The controls are unlocked above before the error is shown, so the user can
                // submit again.
                ApiClient.showRetrofitError(ReportActivity.this, error);
            }
        });
    }

    public static class ReportClickHandler extends BaseClickHandler {

        public ReportClickHandler(ReportActivity context) {
            super(context);
        }

        /**
         * Called from the layout through the click handler set on the binding; forwards to submit.
         */
        public void onSubmitClick(View v) {
            ((ReportActivity)host).submit();
        }
    }

    /***
     * Data Handler
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public boolean isHouseOwner = false;
        public long targetId;

        /**
         * Restores from SAVED_STATE_DATA_HANDLER when a bundle is given, and otherwise, or when
         * nothing is restored, returns a fresh handler.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }

            if (dataHandler == null) dataHandler = new DataHandler();
            return dataHandler;
        }

    }
}
