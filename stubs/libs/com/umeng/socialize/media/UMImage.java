/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves here: an image
 * given by URL or path that goes with shared content.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final Context context;
    private final String url;

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }
}
