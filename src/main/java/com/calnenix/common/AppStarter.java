package com.calnenix.common;

import android.app.Activity;

import com.calnenix.android.zuwojia.manager.UpdateChecker;

/**
 * What the old home (ui/MainActivity) runs once it has its user: the start-up version check, as
 * the current home does when it opens.
 */
public class AppStarter {

    public static void start(Activity activity) {
        UpdateChecker.getInstance().checkUpdate(activity);
    }
}
