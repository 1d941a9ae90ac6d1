/*
 * Receives JPush broadcasts and acts by action type. Custom messages and opened notifications are
 * parsed from their JSON extras into a Push by parsePush, which puts the message body or
 * notification title into push.title. Received messages go to handleReceivedPush, which for
 * contract pushes loads the contract through HouseContractHelper or opens a dialog activity.
 * Opened notifications go to routeOpenedPush, which starts the login screen when no user is signed
 * in and otherwise a bill or house screen. Other actions only read extras or log.
 */
package com.calnenix.android.zuwojia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.util.CollectionUtil;
import com.calnenix.android.zuwojia.util.LogUtils;
import com.calnenix.android.zuwojia.model.Push;
import com.calnenix.android.zuwojia.model.manager.UserManager;
import com.calnenix.android.zuwojia.ui.bill.BillDetailActivity;
import com.calnenix.android.zuwojia.ui.bill.MakeBillActivity;
import com.calnenix.android.zuwojia.ui.house.calc.HouseContractHelper;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.ui.signed.MyDialogActivity;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {

    /**
     * Compares the intent action against each JPush constant in turn; an action that matches none
     * is logged at debug level.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // For a custom message, the Push title comes from the message body, not from a
            // notification title.
            Push push = parsePush(extras, content);
            handleReceivedPush(context, push);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Here the notification title becomes push.title before routing.
            Push push = parsePush(extras, title);
            routeOpenedPush(context, push);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtils.debug("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString
                    (JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtils.info("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.debug("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 跳转到相关界面
     */
    private void routeOpenedPush(Context context, Push push) {
        // A null Push, which Gson returns for null or empty extras, starts nothing.
        if (push == null) return;
        // Every start sets FLAG_ACTIVITY_NEW_TASK, because a receiver's context is not an
        // activity.
        Intent detailIntent = new Intent();
        try {
            // With no signed-in user, the tap goes to the login screen and all type routing is
            // skipped.
            if (UserManager.getInstance(context).getCurrentUser() == null) {
                detailIntent.setClass(context, LoginActivity.class);
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(detailIntent);
                return;
            }
            // Bill pushes: type 1 opens MakeBillActivity and type 2 opens BillDetailActivity, both
            // with billId as EXTRA_BILL, and any other type opens HouseMainActivity; when
            // CollectionUtil.isRestricted is true, nothing is started.
            if ("bill".equals(push.type_name)){
                if (!CollectionUtil.isRestricted(context)) {
                    if (push.type == 1) {
                        detailIntent.setClass(context, MakeBillActivity.class);
                        detailIntent.putExtra("EXTRA_BILL", push.billId);
                    } else if (push.type == 2){
                        detailIntent.setClass(context, BillDetailActivity.class);
                        detailIntent.putExtra("EXTRA_BILL", push.billId);
                    } else {
                        detailIntent.setClass(context, HouseMainActivity.class);
                    }
                    detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(detailIntent);
                }

            } else if ("contract".equals(push.type_name)) {
                // Contract pushes and pushes with any other type_name all open HouseMainActivity.
                detailIntent.setClass(context, HouseMainActivity.class);
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(detailIntent);
            } else {
                detailIntent.setClass(context, HouseMainActivity.class);
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(detailIntent);
            }
        } catch (Exception e) {
            // Exceptions from the user lookup or the activity start are printed and swallowed, so
            // they do not leave onReceive.
            e.printStackTrace();
        }
    }

    /**
     * Deserializes the extras with the shared ApiClient Gson instance; content is set only on a
     * parsed object, and a null result is returned as is.
     */
    private Push parsePush(String extras, String content) {
        Push push = ApiClient.gson.fromJson(extras, Push.class);
        if (push != null){
            push.title = content;
        }
        return push;
    }

    private void handleReceivedPush(Context context, Push push){
        if (push == null) return;
        try {
            if ("bill".equals(push.type_name)){
                if (!CollectionUtil.isRestricted(context)) {
                    if (push.type == 1) {

                    } else if (push.type == 2){

                    } else if (push.type == 3){

                    }
                }

            } else if ("contract".equals(push.type_name)) {
                // While HouseContractHelper.isHandling is set, further contract pushes are dropped
                // without any action.
                if (HouseContractHelper.isHandling) return;
                // Type 1 sets contractAction to 0 and type 4 sets it to 1, before loadContract is
                // called with the push's contract_id; any other contract type, such as 2, opens
                // MyDialogActivity.
                if (push.type == 1 || push.type == 4){
                    if (push.type == 1){
                        HouseContractHelper.contractAction = 0;
                    } else {
                        HouseContractHelper.contractAction = 1;
                    }
                    HouseContractHelper.loadContract(context, push.contract_id);
                } else {
                    openDialogActivity(context, push);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDialogActivity(Context context, Push push){
        Intent todoIntent = new Intent(context, MyDialogActivity.class);
        // The whole Push is passed as EXTRA_BEAN for the dialog to read.
        todoIntent.putExtra("EXTRA_BEAN", push);
        todoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(todoIntent);
    }
}
