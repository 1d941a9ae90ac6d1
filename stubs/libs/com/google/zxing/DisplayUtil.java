/*
 * Stand-in for the display helper of the zxing scanner library (com.google.zxing.DisplayUtil),
 * which no registry serves here: the screen width in pixels (read from the system display metrics
 * when the class loads), the content height that the app fills in once its window is laid out, and
 * dp to pixel conversion.
 */
package com.google.zxing;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {

    public static int screenWidthPx = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int contentHeight;

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
