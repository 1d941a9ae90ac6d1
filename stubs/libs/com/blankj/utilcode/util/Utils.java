/*
 * Stand-in for blankj utilcode (only 1.30.7 is served, and it needs AndroidX): holds the Application and the stack of activities that are alive, kept
 * through ActivityLifecycleCallbacks that init registers (the app's Application inits it first).
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class Utils {

    private static Application app;
    private static final LinkedList<Activity> activities = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.remove(activity);
                activities.addLast(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        // Resuming does not move an activity to the end of the list in this stub, unlike utilcode,
        // which tracks the resumed activity as the top one.
        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }
    };

    private Utils() {
    }

    public static synchronized void init(Application application) {
        if (application == null || application == app) {
            return;
        }
        if (app != null) {
            app.unregisterActivityLifecycleCallbacks(callbacks);
            synchronized (activities) {
                activities.clear();
            }
        }
        app = application;
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Before init this stub returns null, whereas utilcode finds the Application itself by
     * reflection or throws.
     */
    public static synchronized Application getApp() {
        return app;
    }

    /** The activities created and not yet destroyed, oldest first. */
    static List<Activity> getActivityList() {
        synchronized (activities) {
            return new ArrayList<>(activities);
        }
    }
}
