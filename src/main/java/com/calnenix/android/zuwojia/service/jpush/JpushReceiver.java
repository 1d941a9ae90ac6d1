/*
 * Handles JPush broadcasts by dispatching on the intent action. Custom messages and arrived
 * notifications are parsed into a Push titled with the message text or the notification title.
 * Only "contract" pushes can then raise a contract prompt or dialog. A tapped notification opens
 * an activity chosen from the login state and the push's type_name and type. Registration,
 * rich-push and connection actions are only read or logged.
 */
package com.calnenix.android.zuwojia.service.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.model.Push;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.ui.bill.BillDetailActivity;
import com.calnenix.android.zuwojia.ui.house.common.MessagePusher;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.ui.signed.MyDialogActivity;
import com.calnenix.android.zuwojia.util.LogUtil;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {

    /**
     * The extra JSON is parsed with the shared ApiClient Gson; the caller's title replaces any
     * title in the JSON. Gson returns null for a null string, and the callers handle that null
     * push.
     */
    private Push parsePush(String json, String title) {
        Push push = ApiClient.gson.fromJson(json, Push.class);
        if (push != null) {
            push.title = title;
        }
        return push;
    }

    /**
     * 尝试打开服务器指定的activity
     *
     * @param push 推送消息
     */
    private void openPushTarget(Context context, final Push push) {
        // A null push opens nothing.
        if (push == null) {
            return;
        }
        Intent mainIntent = new Intent();
        try {
            UserEntity userEntity = UserDao.getInstance(context).getCurrentUser();
            // Without a logged-in user every push leads to the login screen, whatever its type.
            if (userEntity == null) { //尚未登陆
                mainIntent.setClass(context, LoginActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
                return;
            } else {
                // A bill push of type 2 opens the bill detail with billId under EXTRA_BILL; any
                // other bill type, like contract and unknown pushes, opens HouseMainActivity.
                if ("bill".equals(push.type_name)) {
                    if (push.type == 2) {
                        mainIntent.setClass(context, BillDetailActivity.class);
                        mainIntent.putExtra("EXTRA_BILL", push.billId);
                    } else {
                        mainIntent.setClass(context, HouseMainActivity.class);
                    }
                    // NEW_TASK is required because a receiver's context is not an Activity.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                    return;
                } else if ("contract".equals(push.type_name)) {
                    mainIntent.setClass(context, HouseMainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                    return;
                } else {
                    mainIntent.setClass(context, HouseMainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                    return;
                }
            }
        } catch (Exception e) {
            // On an exception no activity is started and the trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * 尝试弹出对话框
     *
     * @param push 推送消息
     */
    private void openContractDialog(Context context, final Push push) {
        // Pushes that are not "contract" never produce a dialog here.
        if (push == null || !"contract".equals(push.type_name)) {
            return;
        }
        try {
            // Type 2 is ignored, and so is every type while MessagePusher.pushPaused is set.
            if (push.type == 2)
                return;
            if (MessagePusher.pushPaused)
                return;

            if (push.type == 1 || push.type == 4 || push.type == 5) {
                // For example, type 4 with input_type 1 passes true for both flags, and type 1
                // with input_type 0 passes false for both.
                MessagePusher.showContractPush(context, push.contract_id, push.type == 4, push.input_type == 1);
            } else if (push.type == 3) {
                // Types 3 and 6 open the same dialog activity with the whole Push under
                // EXTRA_BEAN; any other type does nothing.
                Intent intent = new Intent(context, MyDialogActivity.class);
                intent.putExtra("EXTRA_BEAN", push);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (push.type == 6) {
                Intent intent = new Intent(context, MyDialogActivity.class);
                intent.putExtra("EXTRA_BEAN", push);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The registration id is read but not stored.
            bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            // For custom messages the message body itself serves as the title.
            String title = bundle.getString(JPushInterface.EXTRA_MESSAGE); // String类型
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA); // JSON类型
            LogUtil.logError("JPush", "[MyReceiver] 接收到推送下来的自定义消息" + " " + " =" + json);
            Push push = parsePush(json, title);
            openContractDialog(context, push);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");

            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE); // String类型
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            LogUtil.logError("JPush", "[MyReceiver] 接收到推送下来的通知" + " " + " =" + json);
            Push push = parsePush(json, title);
            // Arrived notifications follow the same contract-dialog path as custom messages.
            openContractDialog(context, push);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE); // String类型
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Push push = parsePush(json, title);
            /**
             * 点击通知后打开 app 并跳转至该push所包含的模块
             */
            openPushTarget(context, push);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtil.logError("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // A missing extra is read as disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtil.logInfo("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.logError("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
