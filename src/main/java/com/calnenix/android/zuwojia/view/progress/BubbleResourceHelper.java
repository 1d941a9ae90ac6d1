package com.calnenix.android.zuwojia.view.progress;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

/**
 * Size in pixels of a bitmap resource, read without decoding it; 0 when it cannot be read.
 */
class BubbleResourceHelper {

    private static BitmapFactory.Options bounds(Resources resources, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        return options;
    }

    static int getImageWidth(Resources resources, int resId) {
        return Math.max(bounds(resources, resId).outWidth, 0);
    }

    static int getImageHeight(Resources resources, int resId) {
        return Math.max(bounds(resources, resId).outHeight, 0);
    }
}
