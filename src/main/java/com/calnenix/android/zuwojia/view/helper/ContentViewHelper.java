package com.calnenix.android.zuwojia.view.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Applied after an activity sets its content view: the content keeps clear of the system bars.
 */
public class ContentViewHelper {

    public static void apply(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(true);
        }
    }
}
