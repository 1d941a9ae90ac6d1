/*
 * Stand-in for blankj utilcode (only 1.30.7 is served, and it needs AndroidX): asks whether an activity of a class is alive, from the stack that Utils
 * keeps.
 */
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static boolean isActivityExistsInStack(Class<?> clz) {
        for (Activity activity : Utils.getActivityList()) {
            if (activity.getClass().equals(clz) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
