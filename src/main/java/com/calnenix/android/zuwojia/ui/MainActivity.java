/*
 * Home screen activity that binds the main layout to a parcelable DataHandler holding the
 * logged-in user and uses MainClickHandler to send taps to other screens. onCreateContent builds
 * the binding and the handler, and opens any Push target from the launching intent. onCreate
 * forwards some launch actions, requests storage permission, loads the current user and registers
 * a local receiver. onResume reloads the user, asks the server whether a house was published and
 * rebinds the user. The handler is saved into the instance-state bundle and restored through
 * Parcels when the activity is recreated.
 */
package com.calnenix.android.zuwojia.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.cache.CameraCache;
import com.calnenix.android.zuwojia.databinding.ActivityMainBinding;
import com.calnenix.android.zuwojia.model.Push;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.house.AssistantActivity;
import com.calnenix.android.zuwojia.ui.house.HouseDetailActivity;
import com.calnenix.android.zuwojia.ui.house.HouseDetailTenantActivity;
import com.calnenix.android.zuwojia.ui.house.HouseResourceActivity;
import com.calnenix.android.zuwojia.ui.house.MeetAndCollectionActivity;
import com.calnenix.android.zuwojia.ui.house.MeetManagerActivity;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends BaseBindingActivity {

    /**
     * Both receiver fields are set together in registerPushReceiver; onDestroy unregisters only
     * when broadcastManager was set.
     */
    private LocalBroadcastManager broadcastManager;
    private PushStatusReceiver pushReceiver;

    /**
     * Parceler annotation; MainActivity$DataHandler$$Parcelable writes and reads this class's
     * fields in a fixed order.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {

        public UserEntity loginUser;

        public ObservableBoolean hasPublisherMessage = new ObservableBoolean();

        public ObservableBoolean hasUserMessage = new ObservableBoolean();

        /**
         * Restores the handler parcelled under "SAVED_STATE_DATA_HANDLER". A null bundle or a null
         * unwrap result gives a fresh empty handler, so callers never receive null.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler == null ? new DataHandler() : dataHandler;
        }

        /**
         * A user object without a token counts as logged out.
         */
        public boolean isLogin() {
            return loginUser != null && loginUser.token != null;
        }
    }

    /**
     * Several handlers cast mActivity to MainActivity; the constructor takes only a MainActivity,
     * so the cast holds.
     */
    public static class MainClickHandler extends BaseClickHandler {

        public MainClickHandler(MainActivity activity) {
            super(activity);
        }

        /**
         * Clears the field and notifies the binding of the change.
         */
        public void onLogoutClick(View v) {
            MainActivity activity = (MainActivity) mActivity;
            // The stored login is cleared first, so the cleared in-memory user matches what
            // UserDao now holds.
            UserDao.getInstance(activity).logout();
            activity.dataHandler.loginUser = null;
            activity.dataHandler.notifyChange();
        }

        public void onLoginClick(View v) {
            MainActivity activity = (MainActivity) mActivity;
            activity.goToLogin();
        }

        public void onMineClick(View v) {
            Intent mineIntent = new Intent(mActivity, HouseMainActivity.class);
            // "EXTRA_GOTO_VIEW" selects the view HouseMainActivity opens; CLEAR_TOP closes
            // activities above an existing HouseMainActivity in the task.
            mineIntent.putExtra("EXTRA_GOTO_VIEW", "ACTION_MINE_FRAGMENT");
            mineIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivity(mineIntent);
        }

        public void onResourceClick(View v) {
            MainActivity mainActivity = (MainActivity) mActivity;
            // Without a user or a token, the tap goes to login instead of the resource screen.
            if (!((MainActivity) mActivity).dataHandler.isLogin()) {
                mainActivity.goToLogin();
            } else {
                Intent toHouseResourceIntent = new Intent(mActivity, HouseResourceActivity.class);
                mActivity.startActivity(toHouseResourceIntent);
            }
        }

        public void onMasterHouseClick(View v) {
            Intent houseDetailIntent = new Intent(mActivity, HouseDetailActivity.class);
            // The true master flag is the only difference from other ways of opening
            // HouseDetailActivity shown here.
            houseDetailIntent.putExtra("EXTRA_BOOLEAN_MASTER", true);
            mActivity.startActivity(houseDetailIntent);
        }

        public void onHouseListClick(View v) {
            Intent intent = new Intent(mActivity, HouseMainActivity.class);
            mActivity.startActivity(intent);
        }

        public void onMeetManagerClick(View v) {
            MainActivity activity = (MainActivity) mActivity;
            Intent meetManagerIntent = new Intent(mActivity, MeetManagerActivity.class);
            mActivity.startActivity(meetManagerIntent);

            // The saved user-apply push file is emptied right after the meet manager screen is
            // started.
            activity.clearUserApplyPush();
        }

        public void onMeetCollectionClick(View v) {
            MainActivity activity = (MainActivity) mActivity;
            Intent meetAndCollectionIntent = new Intent(mActivity, MeetAndCollectionActivity.class);
            // Opens MeetAndCollectionActivity on its Meet tab, then empties the saved house-apply
            // push file.
            meetAndCollectionIntent.putExtra("EXTRA_MEET_OR_COLLECTION", MeetAndCollectionActivity.TabPosition.Meet);
            mActivity.startActivity(meetAndCollectionIntent);

            activity.clearHouseApplyPush();
        }

    }

    private ActivityMainBinding binding;
    private DataHandler dataHandler;
    private Toast toast;
    /**
     * Time in milliseconds of the previous back press; onKeyDown compares against it to decide
     * whether to exit.
     */
    private long lastBackPressTime;
    /**
     * Called by refreshLoginUser after a non-null user is bound; onCreateContent installs an empty
     * listener.
     */
    private OnEnsurePassportListener passportListener;

    @Override
    protected void onCreateContent(ViewGroup frameLayout, Bundle savedInstanceState) {

        // Read before inflation, but acted on only when the activity is not being recreated.
        final Push push = (Push) getIntent().getSerializableExtra("SAVED_APPLY_PUSH");

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_main, frameLayout, true);
        // binding is bound to this handler instance, so later changes to it reach the views once
        // notifyChange is called.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setClickHandler(new MainClickHandler(this));

        // With this empty listener, the passport callback in refreshLoginUser has no effect.
        setOnEnsurePasseportListener(new OnEnsurePassportListener() {
            @Override
            public void onEnsurePassport() {

            }
        });

        // On recreation the push target was already opened the first time, so it is not opened
        // again.
        if (savedInstanceState == null) {
            openPushTarget(push);
        }
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // dataHandler is assigned only in onCreateContent. onCreate calls this right after
        // super.onCreate, so onCreateContent must have run by then.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These two actions start HouseMainActivity with the same action; this activity is not
        // finished and stays beneath it.
        String action = getIntent().getAction();
        if (action != null && action.equals("ACTION_MY_FOUND")) {
            Intent mineIntent = new Intent(this, HouseMainActivity.class);
            mineIntent.setAction("ACTION_MY_FOUND");
            startActivity(mineIntent);
        } else if (action != null && action.equals("ACTION_MY_PUBLIC")) {
            Intent mineIntent = new Intent(this, HouseMainActivity.class);
            mineIntent.setAction("ACTION_MY_PUBLIC");
            startActivity(mineIntent);
        }

        // Denying the permission finishes the activity in onRequestPermissionsResult.
        requestStoragePermission();

        // Mutates the UIConfig object that dataHandler.uiConfig holds, so the change is saved with
        // the handler.
        getUiConfig().showTitle = false;

        // Needs dataHandler, which onCreateContent assigns; no notifyChange is sent here.
        dataHandler.loginUser = userModel.getCurrentUser();

        com.calnenix.common.AppStarter.start(this);

        registerPushReceiver();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dataHandler != null) {
            // Writes the handler into the bundle for DataHandler.create to restore on recreation.
            dataHandler.save(outState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Assigns without notifying; refreshLoginUser below notifies, but only when the user is
        // non-null.
        dataHandler.loginUser = userModel.getCurrentUser();

        // Asynchronous call; its callback may log the user out after onResume returns.
        checkHousePublished();

        refreshPushStatus();

        refreshLoginUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(pushReceiver);
        }
    }

    /**
     * Registered only for "UPDATE_PUSH_STATUS" local broadcasts; each broadcast runs
     * refreshPushStatus on this activity.
     */
    class PushStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshPushStatus();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            return;
        }

        // Only "ACTION_MY_PUBLIC" in "EXTRA_GOTO_VIEW" is forwarded. Any other intent falls
        // through to the push extra, and a missing push is null, which openPushTarget ignores.
        String action = intent.getStringExtra("EXTRA_GOTO_VIEW");
        if (!TextUtils.isEmpty(action) && action.equals("ACTION_MY_PUBLIC")) {
            Intent mineIntent = new Intent(this, HouseMainActivity.class);
            mineIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mineIntent.putExtra("EXTRA_GOTO_VIEW", "ACTION_MY_PUBLIC");
            startActivity(mineIntent);
        } else {
            Push push = (Push) intent.getSerializableExtra("SAVED_APPLY_PUSH");
            openPushTarget(push);
        }
    }

    private void registerPushReceiver() {
        // A LocalBroadcastManager receiver gets only broadcasts sent inside this app process.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        pushReceiver = new PushStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_PUSH_STATUS");
        broadcastManager.registerReceiver(pushReceiver, filter);
    }

    private void refreshPushStatus() {

    }

    private void checkHousePublished() {
        if (userModel.isLoggedIn()) {
            final MainActivity activity = this;
            String token = userModel.getToken();
            // Converts milliseconds to whole seconds by truncation; for example, 5500 ms becomes
            // 5.
            long timestamp = System.currentTimeMillis() / 1000L;
            // Only the token goes into the signed map. SignUtil.sign combines it with the same
            // timestamp that is also sent as its own argument.
            ArrayMap<String, String> pms = new ArrayMap<>();
            pms.put("token", token);
            ApiClient.getRestService().houseHasPublished(token, timestamp, SignUtil.sign(pms, timestamp), new Callback<RequestResult<?>>() {
                @Override
                public void success(RequestResult<?> result, Response response) {
                    // A null result or any code other than 1 leaves the login untouched. Code 1
                    // clears the camera cache and logs out, both in storage and in memory.
                    if (result != null && result.code() == 1) {
                        CameraCache.getInstance(activity).clear();
                        userModel.logout();
                        dataHandler.loginUser = null;
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failures are shown by ApiClient.showRetrofitError; login state is kept.
                    ApiClient.showRetrofitError(activity, error);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before the base class handles the result, so any returned result rebinds the
        // current user first.
        refreshLoginUser();

        super.onActivityResult(requestCode, resultCode, data);
    }

    void setOnEnsurePasseportListener(OnEnsurePassportListener listener) {
        passportListener = listener;
    }

    void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Only a non-null user replaces the current one. A null from UserDao keeps the old value,
     * so a logout is not picked up here.
     */
    private void refreshLoginUser() {
        UserEntity user = userModel.getCurrentUser();
        if (user != null) {
            dataHandler.loginUser = user;
            dataHandler.notifyChange();
            if (passportListener != null) {
                passportListener.onEnsurePassport();
            }
        }
    }

    public void requestStoragePermission() {
        // Request code 0 must match the case in onRequestPermissionsResult.
        int accessCoarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (accessCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // An empty grantResults array counts as a denial here, so the toast is shown and
                // the activity finishes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    ToastUtils2.showToast(this, "拒绝写入SDCard将程序无法正常工作");
                    finish();
                }
                return;
            }
        }
    }

    private void clearUserApplyPush() {
        File filesDir = getFilesDir();
        // Writing an empty string truncates the file in internal storage; an IOException is only
        // printed, and the file keeps its old content.
        File savedUserJson = new File(filesDir, "SAVED_USER_APPLY_PUSH");
        try {
            FileUtils.writeStringToFile(savedUserJson, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void clearHouseApplyPush() {
        File filesDir = getFilesDir();
        // Same truncation as clearUserApplyPush, applied to the house-apply push file.
        File savedUserJson = new File(filesDir, "SAVED_HOUSE_APPLY_PUSH");
        try {
            FileUtils.writeStringToFile(savedUserJson, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null push does nothing. An empty or 0 house_id opens the assistant; any other id opens the
     * tenant house detail under "EXTRA_HOUSE_ID".
     */
    private void openPushTarget(final Push push) {
        if (push != null) {
            if (TextUtils.isEmpty(push.house_id) || "0".equals(push.house_id)) {
                Intent assistantIntent = new Intent(this, AssistantActivity.class);
                assistantIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(assistantIntent);
            } else {
                Intent assistantIntent = new Intent(this, HouseDetailTenantActivity.class);
                assistantIntent.putExtra("EXTRA_HOUSE_ID", push.house_id);
                assistantIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(assistantIntent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (toast == null) {
                // The toast is created once and reused, so its duration decides the exit window on
                // every press.
                toast = Toast.makeText(this, "再点一次退出应用", Toast.LENGTH_LONG);
            }

            // Exit only if back is pressed again while the hint toast is still showing
            long delayTime;
            // The window is 3500 ms for LENGTH_LONG and 2000 ms otherwise. For example, with
            // LENGTH_LONG, a second press 3000 ms after the first cancels the toast and finishes,
            // because 3000 < 3500.
            if (toast.getDuration() == Toast.LENGTH_LONG) {
                delayTime = 2000 + 1500;
            } else {
                delayTime = 2000;
            }
            if (System.currentTimeMillis() - lastBackPressTime < delayTime) {
                toast.cancel();
                finish();
            } else {
                toast.show();
            }
            // Updated on every back press. With presses at 0 and 4000 ms, the second press shows
            // the toast again and starts a new window.
            lastBackPressTime = System.currentTimeMillis();
        }

        // Returns false for every key without calling super.onKeyDown.
        return false;
    }
}
