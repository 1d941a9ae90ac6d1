package com.calnenix.android.zuwojia.view.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.calnenix.android.zuwojia.R;

/**
 * Gives a screen the app's look once its content is set: the status bar takes the primary colour.
 */
public class ActivityStyler {

    public static void apply(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.color_0D7EBB));
        }
    }
}
