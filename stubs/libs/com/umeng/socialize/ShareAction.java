/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves here. open()
 * shows the share board as a list of the display platforms; the content at the same index as the
 * chosen platform (or the last one) goes to WeChat through the served WeChat open SDK, with the app
 * id from PlatformConfig. Without WeChat on the device a toast says so.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareContent[] contentList = new ShareContent[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list == null ? new SHARE_MEDIA[0] : list;
        return this;
    }

    public ShareAction setContentList(ShareContent... list) {
        this.contentList = list == null ? new ShareContent[0] : list;
        return this;
    }

    public void open() {
        if (displayList.length == 0 || activity.isFinishing()) {
            return;
        }
        String[] labels = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            labels[i] = displayList[i].toString();
        }
        new AlertDialog.Builder(activity)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(displayList[which], contentFor(which));
                    }
                })
                .show();
    }

    private ShareContent contentFor(int index) {
        if (contentList.length == 0) {
            return new ShareContent();
        }
        return contentList[Math.min(index, contentList.length - 1)];
    }

    private void share(SHARE_MEDIA media, ShareContent content) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, PlatformConfig.weixinAppId, true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(PlatformConfig.weixinAppId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.mTargetUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = content.mTitle;
        message.description = content.mText;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = media == SHARE_MEDIA.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
