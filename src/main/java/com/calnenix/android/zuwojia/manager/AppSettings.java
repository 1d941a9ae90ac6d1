/*
 * Static access to a private SharedPreferences file named Settings.sp, holding first-launch and
 * assistant-message flags. init must run before any accessor, because the accessors use the static
 * preferences directly and throw while it is null. release clears every static field, and the next
 * init builds a fresh instance.
 */
package com.calnenix.android.zuwojia.manager;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSettings {

    private static AppSettings instance;
    private static SharedPreferences preferences;
    private static Context appContext;

    private AppSettings(Context context) {
        // Only the application context is kept, so no Activity stays referenced by these statics.
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences("Settings.sp", Context.MODE_PRIVATE);
    }

    public static void release() {
        if (instance != null) {
            appContext = null;
            preferences = null;
            instance = null;
        }
    }

    public static void init(Context context) {
        // A missing instance or context, for example after release, triggers a full rebuild.
        if (instance == null || appContext == null) {
            release();
            instance = new AppSettings(context);
        }
    }

    /**
     * 标记已经运行过（安装结束）
     */
    public static void markFirstLaunchDone() {
        // apply() writes in the background, so the change is not guaranteed to be on disk when
        // this returns.
        preferences.edit().putBoolean("SP_KEY_FIRST_LAUNCH", false).apply();
    }

    /**
     * 是否是第一次启动应用
     */
    public static boolean isFirstLaunch() {
        // Reports true until markFirstLaunchDone has stored false.
        return preferences.getBoolean("SP_KEY_FIRST_LAUNCH", true);
    }

    /**
     * 小助手有新消息的标记（打开小助手时清除）
     */
    public static void setFlag(boolean flag) {
        preferences.edit().putBoolean("SP_KEY_ASSISTANT_FLAG", flag).apply();
    }
}
