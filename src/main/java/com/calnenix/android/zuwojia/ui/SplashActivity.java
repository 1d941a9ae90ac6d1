/*
 * Splash screen that starts a user refresh and DistrictService at once, then after 3 seconds opens
 * one of three screens and closes itself. It opens the launch guide on first launch, the house
 * main screen when the current user's state equals the AUTHORIZED value, and otherwise the login
 * guide. onDestroy drops the pending navigation.
 */
package com.calnenix.android.zuwojia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.manager.AppSettings;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.UserAuthorizationState;
import com.calnenix.android.zuwojia.service.DistrictService;
import com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity;

import org.parceler.Parcel;

public class SplashActivity extends AppCompatActivity {

    /**
     * Main-looper handler holding the delayed navigation runnable, which onDestroy clears.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private void navigateNext() {
        // refresh user data
        UserDao.getInstance(this).refreshUserWithAction(null, 0);

        startService(new Intent(this, DistrictService.class));

        // Navigation runs 3000 ms later, while the refresh and service start right away.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppSettings.isFirstLaunch()) {
                    startActivity(new Intent(SplashActivity.this, LaunchActivity.class));
                    finish();
                }else {
                    UserEntity entity = UserDao.getInstance(SplashActivity.this).getCurrentUser();
                    // A missing user, or any state other than the AUTHORIZED value, leads to the
                    // login guide.
                    if (entity != null && entity.state == UserAuthorizationState.AUTHORIZED.getValue()) {
                        startActivity(new Intent(SplashActivity.this, HouseMainActivity.class));
                        finish();
                    }else {
                        startActivity(new Intent(SplashActivity.this, LoginGuideActivity.class));
                        finish();
                    }
                }
            }
        }, 3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        navigateNext();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable, so navigation never fires after the splash
        // is destroyed, for example after Back during the wait.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The splash keeps no state of its own; Parceler's registry names this handler.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
    }
}
