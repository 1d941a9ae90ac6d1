/*
 * Shows the personal center screen with login status, masked phone, identity-verification status,
 * avatar and account-binding state, and opens the related screens on taps. onCreateContent builds
 * the binding and the PersonalDataHandler. Each onResume refreshes the login text from the
 * CameraCache session and the last phone saved in PrefsManager, reloads the current user from
 * UserDao and redraws the user views. A local broadcast receiver is registered in onCreate and
 * unregistered in onDestroy; it marks the account as bound when the Alipay binding notice arrives.
 * The click handler reads currentUser and maskedPhone, so they hold whatever the latest onResume
 * loaded.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.cache.CameraCache;
import com.calnenix.android.zuwojia.databinding.ActivityPersonalCenterBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.UserAuthorizationState;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.PrefsManager;

import org.parceler.Parcels;

public class PersonalCenterActivity extends BaseBindingActivity {

    private PersonalDataHandler dataHandler;
    private ActivityPersonalCenterBinding binding;
    private UserEntity currentUser;
    private String maskedPhone;   // 本地如果有保存上次登录的电话(仅仅是脱敏后展示用的！) 没有则为null


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().setTitle("个人中心");
        registerLoginReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // refreshViewState depends only on the session and prefs, so it can run before currentUser
        // is reloaded.
        refreshViewState();
        // 全局获取用户信息
        currentUser = UserDao.getInstance(this).getCurrentUser();

        int resID;
        if (currentUser != null) {
            dataHandler.user.set(currentUser);

            // 手机号码脱敏
            String realphone;
            // Masking needs more than 7 characters: it keeps the first 3 and everything from index
            // 7, so "12345678901" becomes "123****8901"; shorter or empty numbers leave tvPhone as
            // it was.
            if (!TextUtils.isEmpty(dataHandler.user.get().phone) && dataHandler.user.get().phone.length() > 7){
                realphone = dataHandler.user.get().phone;
                realphone = realphone.substring(0, 3) + "****" + realphone.substring(7);
                binding.tvPhone.setText(realphone);
            }

            // 先检查是否登录成功?若成功才能检查实名状态
            if (CameraCache.getInstance(this).getSession() != null) {
                // 在检查是否通过实名认证
                if (currentUser.state == UserAuthorizationState.AUTHORIZED.getValue()) {
                    // Only a session plus an AUTHORIZED state reaches here; the avatar then
                    // depends on sex.
                    binding.ivAuthentic.setImageResource(R.drawable.ic_authenticate);
                    dataHandler.authStatus.set("真实身份认证");
                    // sex 1 selects the male picture, and any other value the female one.
                    resID = currentUser.sex == 1 ? R.drawable.ic_user_picture_man : R.drawable.ic_user_picture_female;
                } else {
                    dataHandler.authStatus.set("未通过身份认证");
                    resID = R.drawable.ic_user_picture_nor;
                }
            } else {
                // Without a session the default avatar is shown and authStatus keeps whatever
                // value it already had.
                resID = R.drawable.ic_user_picture_nor;
            }

            // Only whether an account object exists is checked, not its type.
            if (currentUser.account != null) {
                binding.tvAccountStatus.setText("已绑定");
            } else {
                binding.tvAccountStatus.setText("未绑定");
            }
        } else {
            // With no user, only the avatar is reset; tvPhone and tvAccountStatus keep their
            // earlier text.
            resID = R.drawable.ic_user_picture_nor;
        }

        binding.ivAvatar.setImageResource(resID);
    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_personal_center, parent, true);

        // Data Handler
        dataHandler = PersonalDataHandler.create(savedInstanceState);
        binding.setDataHandler((dataHandler));

        binding.setClickHandler((new PersonalClickHandler(this)));

    }


    /**
     * 组装好上次登录的电话号码
     */
    private void loadLastLoginPhone() {
        // The key "LAST_LOGIN_PHONE" must match the name used where the login saves the phone
        // through PrefsManager.
        final String KEY_LAST_PHONE = "LAST_LOGIN_PHONE";
        String phone = PrefsManager.getInstance().getString(KEY_LAST_PHONE);

        // When the saved phone is empty or 7 characters or fewer, maskedPhone is not touched and
        // keeps its earlier value, null on first load.
        if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
            maskedPhone = phone; // 手机号码脱敏
        }
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    /**
     * Runs on the local broadcast bus; it only updates the bound account label and does not reload
     * currentUser.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String ACTION = intent.getAction();
            // The filter registers just this one action, and the check keeps other intents from
            // changing the label.
            if (ACTION.equals("ALIPAY_BINDING_NOTIFY")) {
                binding.tvAccountStatus.setText("已绑定");
            }
        }
    };

    /**
     * Called once from onCreate; onDestroy unregisters the same receiver instance.
     */
    public void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ALIPAY_BINDING_NOTIFY"); // 支付宝回调
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消广播注册
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    /**
     * With a session, loginStatus shows maskedPhone, which is null when no usable phone was ever
     * saved; without one it shows the not-logged-in text.
     */
    private void refreshViewState() {

        loadLastLoginPhone();
        if (CameraCache.getInstance(this).getSession() != null) {
            dataHandler.loginStatus.set(maskedPhone);
        } else {
            dataHandler.loginStatus.set("未登录");
        }

        dataHandler.notifyChange();
    }

    /**
     * Inner class, so it reads the outer currentUser and maskedPhone live at click time.
     */
    public class PersonalClickHandler extends BaseClickHandler {

        private PersonalCenterActivity activity;

        public PersonalClickHandler(BaseActivity context) {
            super(context);

            activity = (PersonalCenterActivity) context;
        }

        /**
         * 登录状态下开启账户管理界面, 否则去登录
         * */
        public void onAccountClick(View view) {
            // 检查登录状态
            if (CameraCache.getInstance(PersonalCenterActivity.this).getSession() == null) {
                // No session means the user is sent to login instead of account management.
                startActivity(new Intent(PersonalCenterActivity.this, LoginActivity.class));
            } else {
                // 开启账户管理界面
                Intent intent = new Intent(PersonalCenterActivity.this, AccountManagementActivity.class);
                // Passes the masked phone, which may be null, under the same key used for the
                // prefs lookup.
                intent.putExtra("LAST_LOGIN_PHONE", maskedPhone);
                startActivity(intent);
            }
        }

        public void onAuthenticClick(View view) {
            // A null user or any state other than AUTHORIZED opens the verification flow.
            if(currentUser != null
                    && currentUser.state == UserAuthorizationState.AUTHORIZED.getValue()) {
                startActivity(new Intent(PersonalCenterActivity.this, AuthenticCompleteActivity.class));
            } else{
                startActivity(new Intent(PersonalCenterActivity.this, AuthenticActivity.class));
            }
        }

        public void onBindAccountClick(View view) {
            // Account type 1 adds the Alipay action and account, and type 0 adds the union-card
            // action and account; any other type or no account opens the screen with neither.
            Intent intent = new Intent(PersonalCenterActivity.this, MyRentAccountActivity.class);  //启动我的租金账户
            // 根据账户类型设置不同的Action
            if (currentUser != null && currentUser.account != null && currentUser.account.type == 1) {
                intent.setAction("ACTION_BANDING_ALIPAY_NUMBER");
                intent.putExtra("EXTRA_ALIPAY_ACCOUNT",currentUser.account);
            } else if (currentUser != null && currentUser.account != null && currentUser.account.type == 0) {
                intent.setAction("ACTION_BANDING_UNION_CARD");
                intent.putExtra("EXTRA_UNION_CARD",currentUser.account);
            }

            startActivity(intent);
        }


        public void onInviteClick(View v) {
            Intent intent = new Intent(PersonalCenterActivity.this, InviteFriendActivity.class);
            startActivity(intent);
        }

        public void onPreferentialClick(View v) {
            Intent intent = new Intent(PersonalCenterActivity.this, PreferentialActivity.class);
            // Without a user the coupon flag defaults to 0.
            intent.putExtra("EXTRA_COUPON_ENABLED", currentUser != null ? currentUser.couponEnabled : 0);
            startActivity(intent);
        }

        public void onCollectionClick(View view) {
            // 先登录再查看
            UserEntity user = activity.userModel.getCurrentUser();
            // Checks userModel rather than the session cache. A null user or one without a token
            // is sent to login.
            if ((user != null && user.token != null)) {
                Intent intent = new Intent(host, MyColletionActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(host, LoginActivity.class);
                startActivity(intent);
            }
        }

        public void onSettingClick(View view) {
            Intent intent = new Intent(PersonalCenterActivity.this, SettingActivity.class);
            startActivity(intent);

        }
    }

    /***
     * Data Handler
     */
    public static class PersonalDataHandler extends BaseDataHandler {
        /**
         * loginStatus starts empty until refreshViewState sets it.
         */
        public ObservableField<String> loginStatus = new ObservableField<>("");
        public ObservableField<UserEntity> user = new ObservableField<>();
        /**
         * Starts as not verified; onResume replaces it only when a session exists.
         */
        public ObservableField<String> authStatus = new ObservableField<>("未通过身份认证");

        /**
         * Same restore-or-create rule as the report screen: a fresh handler unless the bundle
         * yields one under SAVED_STATE_DATA_HANDLER.
         */
        public static PersonalDataHandler create(Bundle savedInstanceState) {
            PersonalDataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }

            if (dataHandler == null) dataHandler = new PersonalDataHandler();
            return dataHandler;
        }
    }

}
