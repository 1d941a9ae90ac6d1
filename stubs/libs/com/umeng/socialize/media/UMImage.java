/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves here: an image
 * for shared content; the share sends the link without it.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
