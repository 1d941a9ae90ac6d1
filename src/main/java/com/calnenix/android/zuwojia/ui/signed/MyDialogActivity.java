/*
 * Shows a dialog-style screen for one contract push message or for a blacklist notice, choosing
 * the layout from the launching intent's extras in showDialogByPush. MessagePusher.pushPaused is
 * set while the screen is open and cleared in the overridden finish, which every explicit close in
 * this class calls. An EvictionReceiver registered in onCreate closes the other open activities
 * and returns to HouseMainActivity when a tenant-eviction broadcast arrives. onDestroy cancels the
 * auto-close timer and unregisters that receiver.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.Push;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.ui.house.common.MessagePusher;
import com.calnenix.android.zuwojia.util.ActivityStack;
import com.calnenix.android.zuwojia.util.DialogUtils;

import java.util.List;

public class MyDialogActivity extends BaseActivity {

    private Intent intent;
    private String blacklistMessage;
    private Push push;
    private TextView titleView;
    private TextView confirmView;

    private CountDownTimer countDownTimer;
    private TextView cancelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any layout is chosen, so the flag is raised even when showDialogByPush
        // finishes at once for a non-contract push.
        MessagePusher.pushPaused = true;

        intent = this.getIntent();

        showDialogByPush();

        registerEvictionReceiver();
    }

    private EvictionReceiver evictionReceiver;

    private void registerEvictionReceiver() {
        evictionReceiver = new EvictionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TENANT_EVICTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(evictionReceiver, filter);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here as well for a destroy that did not go through finish, and
        // the receiver is unregistered so no eviction broadcast reaches a destroyed activity.
        if (countDownTimer != null) countDownTimer.cancel();
        if (evictionReceiver != null) {
            LocalBroadcastManager.getInstance(MyDialogActivity.this).unregisterReceiver(evictionReceiver);
        }
    }

    private void showDialogByPush() {
        blacklistMessage = intent.getStringExtra("EXTRA_BLACKLISTMSG");
        // A non-empty blacklist message takes precedence; the push bean is read only when that
        // extra is missing or empty.
        if (!StringUtils.isEmpty(blacklistMessage)) { //黑名单条件
            showCashDialog(); //黑名单Dialog
        } else {
            push = (Push) intent.getSerializableExtra("EXTRA_BEAN");
            // Non-contract pushes close at once without a layout; contract types 1, 4 and 5 get a
            // confirm/cancel dialog, 3 closes itself after three seconds, and 6 is the eviction
            // notice.
            if (!"contract".equals(push.type_name))
                finish();
            else if (push.type == 1 || push.type == 4 || push.type == 5) { //跳转签约或支付页面
                setContentView(R.layout.dialog_common_ui);
                TextView titleView = (TextView) findViewById(R.id.tvTitle);
                confirmView = (TextView) findViewById(R.id.tvConfirm);
                cancelView = (TextView) findViewById(R.id.tvCancel);
                titleView.setText(push.subtitle);
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // input_type 0 sends the contract id to SignedContractActivity with the
                        // EXTRA_WAITINT_SIGNED action; any other input_type sends it to
                        // PayRentInfoActivity.
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_CONTRACT_ID", push.contract_id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (push.input_type == 0) {
                            intent.setAction("EXTRA_WAITINT_SIGNED");
                            intent.setClass(MyDialogActivity.this, SignedContractActivity.class);
                        } else {
                            intent.setClass(MyDialogActivity.this, PayRentInfoActivity.class);
                        }
                        startActivity(intent);
                        finish();
                    }
                });
            } else if (push.type == 3) { //3秒后自动关闭
                setContentView(R.layout.view_dialog_contract_info);
                titleView = (TextView) findViewById(R.id.tvTitle);
                confirmView = (TextView) findViewById(R.id.tvConfirm);
                titleView.setText(push.subtitle);
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Runs 3000 ms with 1000 ms ticks that do nothing; only onFinish matters, closing
                // the dialog on the UI thread and printing any exception instead of throwing it.
                countDownTimer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                countDownTimer.start();
            } else if (push.type == 6) { //租客被驱逐
                setContentView(R.layout.view_dialog_contract_info2);
                titleView = (TextView) findViewById(R.id.tvTitle);
                confirmView = (TextView) findViewById(R.id.tvConfirm);
                titleView.setText(push.subtitle);
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming does not finish this screen; it asks UserDao to refresh the
                        // user with the eviction action, and the dialog stays until
                        // EvictionReceiver handles ACTION_TENANT_EVICTION or back is pressed.
                        UserDao.getInstance(MyDialogActivity.this).refreshUser("ACTION_TENANT_EVICTION");
                    }
                });
            }
        }
    }


    /**
     * 显示拨打电话dialog
     */
    private void showCashDialog() {
        // The only action here dials a fixed number and never calls finish, and onKeyDown swallows
        // back while the message is set, so nothing in this method closes the screen.
        setContentView(R.layout.dialog_cash);
        TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvMessage.setText(blacklistMessage);
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DialogUtils.dialPhone(MyDialogActivity.this, "400-0000-000");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 租客被驱逐时关闭其他页面并返回首页
     */
    class EvictionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction(); //租客被驱逐
            if ("ACTION_TENANT_EVICTION".equals(action)) {
                // Finishes every activity ActivityStack reports as open except instances of this
                // class, then starts HouseMainActivity and finishes this one last.
                List<Activity> openActivities = ActivityStack.getInstance(context).getOpenActivities();
                for (Activity activity : openActivities) {
                    if (!(activity instanceof MyDialogActivity)) {
                        activity.finish();
                    }
                }
                startActivity(new Intent(context, HouseMainActivity.class));
                finish();
            }
        }
    }

    /**
     * 显示黑名单提示时屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while a blacklist message is shown; push dialogs keep normal back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtils.isEmpty(blacklistMessage)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every finish call, from the buttons and from the timer, clears the push pause flag and stops
     * the timer; the try keeps a failure there from skipping super.finish.
     */
    @Override
    public void finish() {
        try {
            MessagePusher.pushPaused = false;
            if (countDownTimer != null) countDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }
}
