/*
 * Screen showing the landlord's name, phone and ID number, pre-filled from the currently logged-in
 * user. onCreateContent inflates the layout, attaches the confirm click handler and restores or
 * creates the data handler whose uiConfig supplies the title. onCreate then sets the title and
 * copies the user's fields into the edit boxes. Confirming returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.HostInformationBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcels;

public class HostInformationActivity extends BaseBindingActivity {

    private HostInformationDataHandler dataHandler;
    private HostInformationBinding binding;
    private UserEntity user;

    @Override
    protected void onCreateContent(ViewGroup main, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_host_information ,main, true);
        binding.setClickHandler(new HostConfirmClickHandler(this));
        // Restores the handler from the saved bundle when one exists, otherwise creates a new one.
        dataHandler = HostInformationDataHandler.createFromBundle(savedInstanceState);
        binding.setDataHandler(dataHandler);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Depends on dataHandler, so it cannot be called before onCreateContent has run.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().setTitle("房东信息");
        fillHostInfo();
    }

    private void fillHostInfo() {

        // When no user is returned the fields are simply left as the layout defines them.
        user = UserDao.getInstance(this).getCurrentUser();
        if (user != null) {
            binding.nameEdit.setText(user.real_name);
            binding.phoneEdit.setText(user.phone);
            binding.idNumberEdit.setText(user.id_number);
        }
    }

    public class HostConfirmClickHandler extends BaseClickHandler {

        public HostConfirmClickHandler(AppCompatActivity activity) {
            super(activity);
        }

        /**
         * Bound from the layout; it sends RESULT_OK with an intent that carries no extras and
         * closes the activity.
         */
        public void onConfirm(View v) {
            Intent intent = new Intent();
            HostInformationActivity.this.setResult(RESULT_OK, intent);
            HostInformationActivity.this.finish();
        }
    }

    public static class HostInformationDataHandler extends BaseDataHandler {

        /**
         * Falls back to a new handler when there is no saved bundle or nothing could be unwrapped,
         * so the result is never null.
         */
        public static HostInformationDataHandler createFromBundle(Bundle savedInstanceState) {
            HostInformationDataHandler handler = null;
            if (savedInstanceState != null) {
                Parcelable parcelable = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                handler = Parcels.unwrap(parcelable);
            }
            if (handler == null) {
                handler = new HostInformationDataHandler();
            }
            return handler;
        }
    }
}
