/*
 * Stand-in for the JPush Android client, which no registry serves here. The push server is not
 * reachable, so the alias and tags the app sets are kept on this device (SharedPreferences
 * "jpush_stand_in"), and each operation's result goes, as the SDK's does, to the receivers that the
 * app's manifest registers for JPushMessageReceiver.ACTION_RECEIVE_MESSAGE. The broadcast actions
 * and extras that the SDK sends to the app's own receivers are named here too. The app only sets
 * and deletes its alias and sets and cleans its tags: the other operations it names are never
 * reached (their action codes are never submitted, and setAliasAndTags only repeats itself from
 * its own callback), so they do nothing here.
 */
package cn.jpush.android.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_STOPPED = "stopped";

    private static final Map<Integer, BasicPushNotificationBuilder> notificationBuilders = new HashMap<>();

    // ---- alias ----

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        sendResult(context, JPushMessageReceiver.OPERATION_ALIAS, sequence, alias, null);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        sendResult(context, JPushMessageReceiver.OPERATION_ALIAS, sequence, null, null);
    }

    public static void getAlias(Context context, int sequence) {
    }

    // ---- tags ----

    public static void setTags(Context context, int sequence, Set<String> tags) {
        storeTags(context, copy(tags));
        sendResult(context, JPushMessageReceiver.OPERATION_TAGS, sequence, null, copy(tags));
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }

    public static void cleanTags(Context context, int sequence) {
        storeTags(context, new LinkedHashSet<String>());
        sendResult(context, JPushMessageReceiver.OPERATION_TAGS, sequence, null, new LinkedHashSet<String>());
    }

    public static void getAllTags(Context context, int sequence) {
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
    }

    // ---- push state ----

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    /** Keeps the builder under its id, for notifications that name that id. */
    public static void setPushNotificationBuilder(int builderId, BasicPushNotificationBuilder builder) {
        notificationBuilders.put(builderId, builder);
    }

    /** The builder kept under that id, or null; the SDK's PushReceiver builds notifications with it. */
    public static BasicPushNotificationBuilder getPushNotificationBuilder(int builderId) {
        return notificationBuilders.get(builderId);
    }

    // ---- helpers ----

    private static SharedPreferences prefs(Context context) {
        return appContext(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    private static Set<String> copy(Set<String> tags) {
        return tags == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(tags);
    }

    private static void storeTags(Context context, Set<String> tags) {
        prefs(context).edit().putStringSet(KEY_TAGS, tags).apply();
    }

    /**
     * Sends the result of one operation (error code 0) to every receiver of this package that the
     * package manager lists for ACTION_RECEIVE_MESSAGE, as an explicit broadcast.
     */
    private static void sendResult(Context context, int operation, int sequence, String alias,
                                   Set<String> tags) {
        Context app = appContext(context);
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(app.getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_OPERATION, operation);
        intent.putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, sequence);
        intent.putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, 0);
        if (alias != null) {
            intent.putExtra(JPushMessageReceiver.EXTRA_ALIAS, alias);
        }
        if (tags != null) {
            intent.putStringArrayListExtra(JPushMessageReceiver.EXTRA_TAGS, new ArrayList<>(tags));
        }
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers == null) {
            return;
        }
        for (ResolveInfo info : receivers) {
            if (info.activityInfo == null) {
                continue;
            }
            Intent explicit = new Intent(intent);
            explicit.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            app.sendBroadcast(explicit);
        }
    }
}
