/*
 * Lets the current user apply for landlord certification and then moves to the audit-pending
 * screen. onCreateContent binds a DataHandler for title and loading state and an ActionHandler for
 * clicks, then sets the title. It also loads the current user and registers a local broadcast
 * receiver that closes this screen on FINISH_ACTIVITY_RECEIVER. submitCertification sends the
 * user's token with a timestamp and a signature. On success it shows a waiting message, opens
 * CertificationLandlordAuditActivity and finishes. onDestroy unregisters the receiver.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityCertificationLandlordBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.LogUtil;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcels;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 文件名称：CertificationLandlordActivity.java
 * 摘 要：认证房东
 */
public class CertificationLandlordActivity extends BaseBindingActivity {
    private DataHandler dataHandler;
    private ActionHandler actionHandler;

    private ActivityCertificationLandlordBinding binding;

    /**
     * Loaded in registerManagementReceiver and read by submitCertification for its token.
     */
    private UserEntity user;

    /**
     * Non-null only between registration and onDestroy, so the receiver is registered and
     * unregistered at most once each.
     */
    private ManagementActivityReceiver managementReceiver;

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent through that in-process
     * manager reach it.
     */
    public class ManagementActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // The filter admits only this action, and calling equals on action assumes it is
            // non-null.
            if(action.equals("FINISH_ACTIVITY_RECEIVER")){

                finish();
            }

        }
    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_certification_landlord, parent, true);

        // dataHandler must be set before setupTitle, because getUiConfig dereferences it.
        binding.setData(dataHandler = DataHandler.create(savedInstanceState));
        binding.setHandler(actionHandler = new ActionHandler(this));

        setupTitle();

        registerManagementReceiver();
    }


    private void registerManagementReceiver() {

        // The current user is loaded here, together with the receiver registration, for later use
        // by submitCertification.
        user = UserDao.getInstance(this).getCurrentUser();

        // The null check keeps the receiver from being registered twice.
        if(managementReceiver==null){
            managementReceiver = new ManagementActivityReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("FINISH_ACTIVITY_RECEIVER");
            LocalBroadcastManager.getInstance(this).registerReceiver(managementReceiver, intentFilter);
        }

    }

    private void setupTitle() {
        getUiConfig().setTitle("职业房东认证");
    }


    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }


    @org.parceler.Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Returns the handler saved under SAVED_STATE_DATA_HANDLER, or a new one when there is no
         * bundle or no entry.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler != null ? dataHandler : new DataHandler();
        }
    }

    public class ActionHandler extends BaseClickHandler {

        public ActionHandler(AppCompatActivity activity) {
            super(activity);
        }


        public void openPrivilege(View view) {
            Intent intent = new Intent(CertificationLandlordActivity.this, CertificationLandlordPrivilegeActivity.class);
            startActivity(intent);
        }

        public void submitCertification(View view) {
            // Only the token goes into the signed map; the timestamp is passed to SignUtil.sign on
            // its own.
            ArrayMap<String, String> paramMap = new ArrayMap<>();
            paramMap.put("token", user.token);
        // Whole seconds since the epoch; for example, 12345 ms becomes 12.
        long timestamp = System.currentTimeMillis()/1000;
        ApiClient.getRestService().certificationLandlord(user.token,
                timestamp, SignUtil.sign(paramMap, timestamp), new retrofit.Callback<RequestResult<?>>() {
            @Override
            public void success(RequestResult<?> requestResult, Response response) {
                onResult(requestResult, response);
            }

            public void onResult(RequestResult<?> result, Response response) {

                // The method stops when handleResponse returns true. The toast, navigation and
                // finish run only when it returns false.
                if (ApiClient.handleResponse(CertificationLandlordActivity.this, result)) {
                    return;
                }
                LogUtil.logDebug("onClickCreditSesame", "success: ===" + result.message);
                ToastUtils2.showToast("正在审核,请耐心等待!");
                startActivity(new Intent(CertificationLandlordActivity.this, CertificationLandlordAuditActivity.class));
                // Finishing removes the form, so going back from the audit screen does not return
                // to it.
                finish();
            }

                    @Override
                    public void failure(RetrofitError error) {
                        // Errors are reported through ApiClient.showRetrofitError, and the user
                        // stays on this screen to try again.
                        ApiClient.showRetrofitError(CertificationLandlordActivity.this, error);
                    }
                });
            }
        }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check and reset mean the receiver is unregistered only once.
        if (managementReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(managementReceiver);
            managementReceiver = null;
        }
    }
}
