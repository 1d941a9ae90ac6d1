/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves here: one
 * platform's share content (text, title, link and image).
 */
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {

    public String mText;
    public String mTitle;
    public String mTargetUrl;
    public UMImage mMedia;
}
