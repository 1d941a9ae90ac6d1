/*
 * Process-wide setup run when the app starts: it stores itself for getInstance(), initializes
 * settings, the utility library, permissions, push notifications and activity tracking, then
 * creates and registers the WeChat API object kept in wxApi.
 */
package com.calnenix.android.zuwojia;

import android.app.Application;

import com.calnenix.android.zuwojia.manager.AppSettings;
import com.calnenix.android.zuwojia.permission.PermissionManager;
import com.calnenix.android.zuwojia.service.jpush.PushNotificationConfig;
import com.blankj.utilcode.util.Utils;
import com.calnenix.android.zuwojia.util.ActivityLifecycleTracker;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApplication extends Application {

    private static MyApplication instance;

    public IWXAPI wxApi;

    /**
     * Returns null until onCreate() has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below, so getInstance() already returns the application while
        // they run.
        instance = this;
        AppSettings.init(this);
        Utils.init(this);
        PermissionManager.getInstance().init(this);
        PushNotificationConfig.configureNotification(this);
        ActivityLifecycleTracker.init(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
    }

    /**
     * Counted by the tracker that onCreate() initializes.
     */
    public int getActivityCount() {
        return ActivityLifecycleTracker.getActivityCount();
    }
}
