/*
 * Stand-in for the JPush Android client, which no registry serves here: the notification style that
 * the app registers with JPushInterface.setPushNotificationBuilder (icon, flags and defaults of the
 * notifications shown for pushes).
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
