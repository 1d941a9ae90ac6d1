/*
 * Shows toasts from any thread by posting to the main looper, where one shared Toast is created
 * lazily and reused by every later call.
 */
package com.calnenix.android.zuwojia.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.calnenix.android.zuwojia.MyApplication;

/**
 * 复用同一个Toast实例的提示工具，可在任意线程调用
 */
public class ToastUtils2 {
    private static Context appContext;
    private static Toast toast;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Deprecated
    public static void showToast(Context context, String message) {
        // The context argument is ignored, and the application context is used instead.
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(final String message, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty message shows nothing.
                if (!TextUtils.isEmpty(message)) {
                    if (appContext == null)
                        appContext = MyApplication.getInstance().getApplicationContext();
                    if (toast == null)
                        toast = Toast.makeText(appContext, message, duration);
                    // The static fields are read and written only inside this main-thread
                    // runnable, so calls from different threads never touch them at the same time.
                    toast.setText(message);
                    toast.show();
                }

            }
        });

    }
}
