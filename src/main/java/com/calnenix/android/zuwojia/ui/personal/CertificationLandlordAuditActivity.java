/*
 * Shows the landlord certification pending-audit screen. onCreateContent inflates the layout and
 * binds a DataHandler restored from saved state or newly made. It then sets the title and clears
 * the stored LANDLORD_AUTH_STATUS preference each time the content is created.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityCertificationLandlordAuditBinding;
import com.calnenix.android.zuwojia.util.PrefsManager;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcels;

/**
 * 文件名称：CertificationLandlordAuditActivity.java
 * 摘 要：房东审核中
 */
public class CertificationLandlordAuditActivity extends BaseBindingActivity {
    private DataHandler dataHandler;

    private ActivityCertificationLandlordAuditBinding binding;

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_certification_landlord_audit, parent, true);

        // dataHandler must be set before setupTitle, since getUiConfig reads it.
        binding.setData(dataHandler = DataHandler.create(savedInstanceState));

        setupTitle();

        clearLandlordAuthStatus();
    }


    private void clearLandlordAuthStatus() {
        // Puts null under the LANDLORD_AUTH_STATUS key, overwriting whatever status was stored
        // there.
        PrefsManager.getInstance().putString("LANDLORD_AUTH_STATUS", null);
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
}
