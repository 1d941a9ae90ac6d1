/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves here: UMImage
 * under the short name that ui/house/HouseDetailActivity uses for it.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class d extends UMImage {

    public d(Context context, String url) {
        super(context, url);
    }
}
