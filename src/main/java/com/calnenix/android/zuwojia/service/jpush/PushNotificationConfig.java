/*
 * Sets the style JPush uses for its notifications: the status bar icon, auto-cancel on tap with
 * lights, and sound and vibration taken from the user's message settings. The builder is
 * registered under id 1.
 */
package com.calnenix.android.zuwojia.service.jpush;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.util.PrefsManager;

public class PushNotificationConfig {
    public static void configureNotification(Context appContext) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(appContext);
        builder.statusBarDrawable = R.mipmap.jpush_notification_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS; //点击后自动消失，闪烁灯光
        // Both settings are read only when this method runs, so a later change takes effect only
        // after it is called again.
        boolean sound = PrefsManager.getInstance().getBoolean("MESSAGE_SETTING_SOUND", true);
        boolean vibrate = PrefsManager.getInstance().getBoolean("MESSAGE_SETTING_BING", true);
        // Sound and vibration follow user settings and both default to on. If one is off, only
        // the other is kept; with both off, neither. Lights are always on.
        if (!sound || !vibrate) {
            if (sound) {
                builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
            } else if (vibrate) {
                builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            } else {
                builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
            }
        } else {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        }
        // Registered as builder id 1, which pushes must reference to use this style.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }
}
