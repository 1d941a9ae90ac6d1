/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves here: keeps the
 * WeChat app id that ShareAction hands to the WeChat open SDK.
 */
package com.umeng.socialize;

public class PlatformConfig {

    static volatile String weixinAppId;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }
}
