/*
 * Stand-in for the JPush Android client, which no registry serves here: the receiver base class
 * through which alias and tag results reach the app. The app declares its subclass in the manifest
 * with an intent filter for ACTION_RECEIVE_MESSAGE; JPushInterface sends each result there as an
 * explicit broadcast, and onReceive turns it back into a JPushMessage.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /** The action the app's receiver is registered for in the manifest. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    /** Extras of a result broadcast. */
    public static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_TAGS = "cn.jpush.android.TAGS";

    /** Values of EXTRA_OPERATION. */
    public static final int OPERATION_ALIAS = 1;
    public static final int OPERATION_TAGS = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        ArrayList<String> tagList = intent.getStringArrayListExtra(EXTRA_TAGS);
        JPushMessage message = new JPushMessage(
                intent.getIntExtra(EXTRA_SEQUENCE, 0),
                intent.getIntExtra(EXTRA_ERROR_CODE, 0),
                intent.getStringExtra(EXTRA_ALIAS),
                tagList == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(tagList));
        switch (intent.getIntExtra(EXTRA_OPERATION, 0)) {
            case OPERATION_ALIAS:
                onAliasOperatorResult(context, message);
                break;
            case OPERATION_TAGS:
                onTagOperatorResult(context, message);
                break;
            default:
                break;
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
