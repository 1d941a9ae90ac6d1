/*
 * Keeps a process-wide singleton that registers itself for activity lifecycle callbacks, so it
 * sees activities as they are created, started, resumed, stopped and destroyed. init has to run
 * first; until then getActivityCount returns 0. Each created activity is appended to a list and
 * removed when destroyed, so the list size is the number of live activities. Started and stopped
 * events move a counter, and its moves between 0 and 1 mark the app entering and leaving the
 * foreground.
 */
package com.calnenix.android.zuwojia.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * ActivityLifecycleTracker 跟踪application内所有Activity状态
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Set only by init. A second init replaces it and registers another callback object, and the
     * earlier one stays registered, since nothing here unregisters.
     */
    private static ActivityLifecycleTracker instance;

    private Application application;
    private LinkedList<Activity> activities = new LinkedList<Activity>();

    private boolean inForeground;
    private int startedCount;
    /**
     * While in the foreground this holds the start timestamp in milliseconds. When the started
     * count falls back to 0 it holds that spell's length instead: started at 1000 and stopped at
     * 4000 leaves 3000.
     */
    private long foregroundDuration;

    private ActivityLifecycleTracker(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 初始化
     */
    public static void init(Application application) {
        instance = new ActivityLifecycleTracker(application);
    }

    /**
     * Activities created and not yet destroyed
     */
    public static int getActivityCount() {
        return instance == null ? 0 : instance.activities.size();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only activities created after init are listed. An activity created earlier is never
        // added, so its later destroy callback removes nothing.
        activities.add(activity);
        LogUtil.logDebug("Retrofit", "onActivityCreated=" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.logDebug("Retrofit", "onActivityDestroyed=" + activity.getClass().getSimpleName());
        activities.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set on any resume but cleared only when the started count reaches 0, so passing between
        // the app's own activities keeps it true.
        inForeground = true;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 records the time, so switching between activities of the app
        // does not restart the clock.
        if (startedCount == 0) {
            foregroundDuration = System.currentTimeMillis();
        }
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Zero started activities means none of the app's activities is visible. The stored start
        // time is turned into the elapsed duration.
        if (startedCount == 0) {
            inForeground = false;
            foregroundDuration = System.currentTimeMillis() - foregroundDuration;
        }
    }
}
