/*
 * Account management screen. It inflates a data-bound layout and restores or creates its data
 * handler. It shows the last login phone number from the launching intent with the middle digits
 * masked. When the reset action fires, it opens RegisterActivity in reset-password mode.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.AccountManagementBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcels;

/**
 * 账号管理
 */
public class AccountManagementActivity extends BaseBindingActivity {

    private AccountDataHandler dataHandler;
    private AccountManagementBinding binding;

    public static class AccountDataHandler extends BaseDataHandler {


        /**
         * Restores the handler from the saved bundle entry SAVED_STATE_DATA_HANDLER when it is
         * present. A missing bundle or entry yields a fresh handler.
         */
        public static AccountDataHandler create(Bundle savedInstanceState) {
            AccountDataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler == null ? new AccountDataHandler() : dataHandler;
        }
    }

    public class ResetPasswordHandler extends ActivityHolder {

        public ResetPasswordHandler(AppCompatActivity activity) {
            super(activity);
        }

        /**
         * Opens RegisterActivity with EXTRA_IS_RESET_PASSWORD set to true.
         */
        public void onResetClick(View v) {
            Intent intent = new Intent(AccountManagementActivity.this, RegisterActivity.class);
            //修改密码/注册
            intent.putExtra("EXTRA_IS_RESET_PASSWORD", true);
            startActivity(intent);
        }

    }

    private void showLoginPhone() {
        String loginPhone = "";
        Intent mIntent = getIntent();
        loginPhone = mIntent.getStringExtra("LAST_LOGIN_PHONE");
        if (!TextUtils.isEmpty(loginPhone)) {
            // Only 11-character numbers are masked, so 12345678901 becomes 123****8901. Other
            // lengths are shown unchanged, and a missing extra leaves the field empty.
            if (loginPhone.length() == 11) {
                loginPhone = loginPhone.substring(0, 3) + "****" + loginPhone.substring(7, 11);
            }
        }
        binding.tvPhoneNumber.setText(loginPhone);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Reads dataHandler, so it works only after onCreateContent has assigned it.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_account_management, parent, true);

        // The handler is bound before showLoginPhone runs. The listener is bound so that layout
        // clicks reach onResetClick.
        dataHandler = AccountDataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);

        binding.setListener(new ResetPasswordHandler(this));
        showLoginPhone();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate and relies on dataHandler already being set at this point.
        getUiConfig().setTitle("账号管理");
    }


}
