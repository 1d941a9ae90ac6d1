/*
 * Stand-in for the JPush Android client, which no registry serves here: the SDK's own receiver that
 * gets a notification push from the push connection (NOTIFICATION_RECEIVED_PROXY; the push server
 * is not reachable, so whoever plays it sends this broadcast). It shows the notification with the
 * builder the app registered under the push's builder id (JPushInterface.setPushNotificationBuilder;
 * without one, the system defaults), whose tap sends ACTION_NOTIFICATION_OPENED, and then tells the
 * app's receivers ACTION_NOTIFICATION_RECEIVED, both as explicit broadcasts with the push's extras.
 */
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import java.util.List;

public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_RECEIVED_PROXY = "cn.jpush.android.intent.NOTIFICATION_RECEIVED_PROXY";
    /** Extras of a notification push besides JPushInterface's: its text, its id and its builder id. */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_BUILDER_ID = "cn.jpush.android.NOTIFICATION_BUILDER_ID";

    private static final String CHANNEL = "jpush";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_NOTIFICATION_RECEIVED_PROXY.equals(intent.getAction())) {
            return;
        }
        Context app = context.getApplicationContext();
        int id = intent.getIntExtra(EXTRA_NOTIFICATION_ID, (int) (System.currentTimeMillis() & 0x7fffffff));
        Intent opened = new Intent(intent).setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        PendingIntent tap = null;
        List<Intent> targets = appReceivers(app, opened);
        if (!targets.isEmpty()) {
            tap = PendingIntent.getBroadcast(app, id, targets.get(0),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "JPush", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, CHANNEL);
        } else {
            builder = new Notification.Builder(app);
        }
        BasicPushNotificationBuilder style = JPushInterface.getPushNotificationBuilder(intent.getIntExtra(EXTRA_BUILDER_ID, 0));
        builder.setContentTitle(intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_ALERT))
                .setSmallIcon(style != null && style.statusBarDrawable != 0 ? style.statusBarDrawable : app.getApplicationInfo().icon)
                .setDefaults(style != null ? style.notificationDefaults : Notification.DEFAULT_ALL)
                .setContentIntent(tap);
        Notification notification = builder.build();
        if (style != null) {
            notification.flags |= style.notificationFlags;
        }
        manager.notify(id, notification);

        Intent received = new Intent(intent).setAction(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        for (Intent target : appReceivers(app, received)) {
            app.sendBroadcast(target);
        }
    }

    /** The intent addressed to each receiver of this package that the manifest registers for it. */
    private static List<Intent> appReceivers(Context app, Intent intent) {
        intent.setComponent(null);
        intent.setPackage(app.getPackageName());
        List<Intent> out = new java.util.ArrayList<>();
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers != null) {
            for (ResolveInfo info : receivers) {
                if (info.activityInfo != null) {
                    out.add(new Intent(intent).setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name)));
                }
            }
        }
        return out;
    }
}
