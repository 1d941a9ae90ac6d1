/*
 * Shows the personal page for the signed-in user, or a visitor panel with a login button when
 * nobody is signed in. onCreateView inflates the binding, attaches a MineClickHandler and a
 * restored MineDataHandler, registers a local broadcast receiver, and fills the views through
 * refreshUserInfo. refreshUserInfo also caches the current user in a field that the receiver and
 * the click handlers read later. The receiver updates single labels when login, credit or grant
 * broadcasts arrive, and it is unregistered in onDestroyView.
 */
package com.calnenix.android.zuwojia.ui.personal.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.BaseFragment;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.MineFragmentBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.UserAuthorizationState;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.ui.order.CouponListActivity;
import com.calnenix.android.zuwojia.ui.personal.AccountManagementActivity;
import com.calnenix.android.zuwojia.ui.personal.AuthenticActivity;
import com.calnenix.android.zuwojia.ui.personal.AuthenticCompleteActivity;
import com.calnenix.android.zuwojia.ui.personal.CreditSesameActivity;
import com.calnenix.android.zuwojia.ui.personal.CreditSesameMainActivity;
import com.calnenix.android.zuwojia.ui.personal.GrantWebViewActivity;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.ui.personal.SettingActivity;

import org.parceler.Parcels;

public class MineFragment extends BaseFragment {

    private MineFragmentBinding binding;

    private UserStateReceiver userStateReceiver;

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Five actions are registered but onReceive acts on only three; the second and fifth reach the
     * receiver, match no branch and leave the views unchanged.
     */
    private void registerUserStateReceiver() {
        userStateReceiver = new UserStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_LOGIN_SUCCESS"); //登录成功
        filter.addAction("ALIPAY_BINDING_NOTIFY"); //支付宝认证
        filter.addAction("ACTION_CREDIT_SESAME"); //芝麻信用认证
        filter.addAction("EXTRA_ACTION_GRANT"); //授权认证
        filter.addAction("LANDLORD_AUTH_STATUS");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(userStateReceiver, filter);
    }

    /**
     * Set only by refreshUserInfo and null when nobody is signed in; the receiver and several
     * click handlers read this copy, so it reflects the last refresh, not later changes in
     * UserDao.
     */
    private UserEntity user;

    /**
     * Both branches choose a certification status and caption, which are written after the branch
     * together with the fixed background and avatar images, so those four views are reset on every
     * call.
     */
    private void refreshUserInfo() {
        user = UserDao.getInstance(getActivity()).getCurrentUser();
        String state;
        String text;
        if (user != null) {
            binding.visitorLayout.setVisibility(View.GONE);
            binding.layoutUserInfo.setVisibility(View.VISIBLE);
            binding.userTypeText.setText("租客");
            binding.userNameText.setText(user.real_name);

            // Only a sesame_credit of exactly 1 counts as authorized here; any other value shows
            // the not-authorized text.
            if (user.sesame_credit == 1) {
                binding.creditSesameText.setText("已授权");
            } else {
                binding.creditSesameText.setText("未授权");
            }

            // A non-empty customer_id marks the certificate grant as authorized, the same test
            // onGrantClick uses.
            if (!StringUtils.isEmpty(user.customer_id)) {
                binding.caText.setText("已授权");
            } else {
                binding.caText.setText("未授权");
            }

            String phone = user.phone;
            // Masks the middle four digits only when the value has exactly 11 characters, e.g.
            // 13812345678 becomes 138****5678 (characters 0-2, four stars, characters 7-10); other
            // lengths are shown as they are.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            }
            binding.userNumberText.setText("" + phone);
            if (user.state == UserAuthorizationState.AUTHORIZED.getValue()) {
                state = "已认证";
                text = "真实身份认证";
            } else {
                state = "未认证";
                text = "未通过身份认证";
            }
        } else {
            state = "未认证";
            text = "未通过身份认证";
            binding.visitorLayout.setVisibility(View.VISIBLE);
            binding.layoutUserInfo.setVisibility(View.GONE);
            binding.loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            });
        }

        binding.userBackgroundImage.setImageResource(R.drawable.ic_authenticate_not);
        binding.certificationStatusText.setText(state);
        binding.realIdentityText.setText(text);
        binding.userPictureImage.setImageResource(R.drawable.ic_user_picture_nor);
    }

    /**
     * Returns true when UserDao reports a login; otherwise opens LoginActivity and returns false,
     * and each caller returns early on false.
     */
    private boolean checkLoggedIn() {

        UserDao userDao = UserDao.getInstance(getActivity());

        if (userDao.isLoggedIn()) {
            return true;
        }

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);

        return false;
    }

    private MineDataHandler dataHandler;

    /**
     * The cast requires the fragment to be attached to a HouseMainActivity, otherwise it throws
     * ClassCastException.
     */
    public HouseMainActivity getHouseActivity() {
        return (HouseMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        binding.setPresenter(new MineClickHandler(this));
        // The same restored or new handler is kept in dataHandler and bound to the layout.
        binding.setDataHandler(dataHandler = MineFragment.MineDataHandler.restore(savedInstanceState));
        registerUserStateReceiver(); //注册用户状态改变接收器
        refreshUserInfo(); //刷新用户资料（包括用户信息变化、状态改变等）
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Any exception while unregistering is only printed, so super.onDestroyView still runs.
        try {
            if (userStateReceiver != null)
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(userStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes only when the visitor layout is still showing but a user now exists, e.g.
        // after a login finished while this fragment was paused; when user info is already shown,
        // resume leaves the views alone.
        if (binding.visitorLayout.getVisibility() == View.VISIBLE) {
            if (UserDao.getInstance(getActivity()).getCurrentUser() != null) {
                refreshUserInfo();
            }
        }
    }

    class UserStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("ACTION_LOGIN_SUCCESS".equals(action)) {
                refreshUserInfo();
            } else if ("ACTION_CREDIT_SESAME".equals(action)) {
                // Reads the cached user without reloading it; here only 0 shows not authorized and
                // any other value shows authorized.
                if (user.sesame_credit == 0) {
                    binding.creditSesameText.setText("未授权");
                } else {
                    binding.creditSesameText.setText("已授权");
                }
            } else if ("EXTRA_ACTION_GRANT".equals(action)) {
                // Gives the in-memory current user a non-empty customer_id so later
                // refreshUserInfo and onGrantClick calls treat the grant as done; the label is set
                // to authorized even when no user is returned.
                UserEntity userEntity = UserDao.getInstance(getActivity()).getCurrentUser();
                if (userEntity != null) userEntity.customer_id = "1";
                binding.caText.setText("已授权");
            }

        }

    }

    public class MineClickHandler {
        private MineFragment owner;

        public MineClickHandler(MineFragment owner) {
            this.owner = owner;
        }

        public void onAuthenticClick(View view) {
            if (!checkLoggedIn()) return;

            if (user != null && user.state == UserAuthorizationState.AUTHORIZED.getValue()) {
                startActivity(new Intent(getHouseActivity(), AuthenticCompleteActivity.class));
            } else {
                startActivity(new Intent(getHouseActivity(), AuthenticActivity.class));
            }
        }

        public void onCreditSesameClick(View view) {
            if (!checkLoggedIn()) return;

            Intent intent;
            UserDao userDao = UserDao.getInstance(getHouseActivity());
            UserEntity userEntity = userDao.getCurrentUser();
            // Unlike onAuthenticClick this reloads the user from UserDao: 0 opens
            // CreditSesameActivity with the MINE_FRAGMENT_CREDIT_SESAME action, any other value
            // opens CreditSesameMainActivity.
            if (userEntity.sesame_credit == 0) {
                intent = new Intent(getHouseActivity(), CreditSesameActivity.class);
                intent.setAction("MINE_FRAGMENT_CREDIT_SESAME");
            } else {
                intent = new Intent(getHouseActivity(), CreditSesameMainActivity.class);
            }
            startActivity(intent);
        }

        public void onGrantClick(View view) { // CA
            if (!checkLoggedIn()) return;

            UserDao userDao = UserDao.getInstance(getHouseActivity());
            UserEntity userEntity = userDao.getCurrentUser();
            Intent intent = new Intent(getHouseActivity(), GrantWebViewActivity.class);
            intent.putExtra("title", "CA数字证书");
            // The extra is 0 when customer_id is empty and 1 otherwise.
            intent.putExtra("EXTRA_BEAN", StringUtils.isEmpty(userEntity.customer_id) ? 0 : 1);
            startActivity(intent);
        }

        public void onCouponClick(View view) {
            if (!checkLoggedIn()) return;

            Intent intent = new Intent(getHouseActivity(), CouponListActivity.class);
            startActivity(intent);
        }

        /**
         * Settings and account management open without the login check the other handlers make.
         */
        public void onSettingClick(View view) {
            startActivity(new Intent(getHouseActivity(), SettingActivity.class));
        }

        public void onAccountClick(View view) {
            Intent intent = new Intent(getHouseActivity(), AccountManagementActivity.class);
            intent.putExtra("LAST_LOGIN_PHONE", user.phone);
            startActivity(intent);
        }
    }

    public static class MineDataHandler extends BaseDataHandler {

        /**
         * Falls back to a new handler when there is no saved state or nothing is unwrapped under
         * SAVED_STATE_DATA_HANDLER, so it never returns null.
         */
        public static MineDataHandler restore(Bundle savedInstanceState) {
            MineDataHandler d = null;
            if (savedInstanceState != null) {
                d = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }

            if (d == null) {
                d = new MineDataHandler();
            }

            return d;
        }
    }

}
