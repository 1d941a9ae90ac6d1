/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves here. shareToQQ hands
 * the title, summary, link and local image to the QQ app through a plain send intent when QQ is
 * installed, and reports an error to the listener when it is not.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;

import java.io.File;

/**
 * Hands a share to QQ as a plain send intent, with the title, summary and link joined into one
 * text. The QQ SDK instead sends QQ its own share request.
 */
public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        if (TextUtils.isEmpty(appId) || context == null) {
            return null;
        }
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", appId));
            }
            return;
        }
        StringBuilder text = new StringBuilder();
        appendLine(text, params.getString(QQShare.SHARE_TO_QQ_TITLE));
        appendLine(text, params.getString(QQShare.SHARE_TO_QQ_SUMMARY));
        appendLine(text, params.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setPackage(QQ_PACKAGE);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        String image = params.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL);
        if (!TextUtils.isEmpty(image) && new File(image).exists()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
        } else {
            send.setType("text/plain");
        }
        try {
            activity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ cannot receive shares", e.getMessage()));
            }
            return;
        }
        // Success is reported as soon as QQ's screen is opened, with the request Bundle as the
        // response. The QQ SDK reports only after QQ returns through the activity result, and
        // passes on QQ's own reply.
        if (listener != null) {
            listener.onComplete(params);
        }
    }

    private static boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void appendLine(StringBuilder text, String line) {
        if (!TextUtils.isEmpty(line)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
    }
}
