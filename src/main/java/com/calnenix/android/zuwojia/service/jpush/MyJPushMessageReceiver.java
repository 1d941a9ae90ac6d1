/*
 * Passes each JPush alias, tag and tag-check operation result to the PushTagAliasManager
 * singleton, which matches it to its pending request by sequence, and then calls the superclass
 * handler.
 */
package com.calnenix.android.zuwojia.service.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The manager is handed the result before the superclass sees it.
        PushTagAliasManager.getInstance().onAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushTagAliasManager.getInstance().onCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushTagAliasManager.getInstance().onTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

}
