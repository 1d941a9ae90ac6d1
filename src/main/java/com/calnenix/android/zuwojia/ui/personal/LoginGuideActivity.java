/*
 * Guide screen offered before login, with one path to LoginActivity and one path into the main
 * screen. Its DataHandler carries only uiConfig, restored from saved state when available. The
 * bound GuideClickHandler starts the chosen screen and finishes this one.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.LoginGuideActivityBinding;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;

import org.parceler.Parcel;
import org.parceler.Parcels;

/**
 * 登录引导页
 */
public class LoginGuideActivity extends BaseBindingActivity {

    private LoginGuideActivityBinding binding;
    private DataHandler dataHandler;

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        // Inflates the guide layout into parent and attaches it.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_login_guide, parent, true);
        // dataHandler must be set before the next line's getUiConfig call, which dereferences it.
        dataHandler = DataHandler.create(savedInstanceState);

        binding.setPresenter(new GuideClickHandler(this));
        getUiConfig().setShowTitle(false);     // 隐藏标题栏
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    /**
     * Holds only the inherited uiConfig. It is parceled through
     * LoginGuideActivity$DataHandler$$Parcelable.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public DataHandler() {
        }

        /**
         * Returns the saved handler when the Bundle holds one under SAVED_STATE_DATA_HANDLER, and
         * a new one otherwise.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;

            if(savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState
                        .getParcelable("SAVED_STATE_DATA_HANDLER"));
            }


            return dataHandler != null ? dataHandler : new DataHandler();
        }
    }

    /**
     * An inner class, so it calls this activity's startActivity and finish directly instead of
     * casting the held activity.
     */
    public class GuideClickHandler extends ActivityHolder {

        public GuideClickHandler(BaseBindingActivity activity) {
            super(activity);
        }

        /**
         * 点击登录
         */
        public void onLoginClick(View v) {
            // Opens the login screen and removes this guide from the back stack.
            startActivity(new Intent(LoginGuideActivity.this, LoginActivity.class));
            finish();
        }

        /**
         * 点击进入APP
         */
        public void onEnterAppClick(View v) {

            // Any current user is logged out first, so the main screen is entered without a
            // signed-in user.
            if (UserDao.getInstance(LoginGuideActivity.this).getCurrentUser() != null) {
                UserDao.getInstance(LoginGuideActivity.this).logout();
            }

            startActivity(new Intent(LoginGuideActivity.this, HouseMainActivity.class));
            finish();
        }
    }
}
