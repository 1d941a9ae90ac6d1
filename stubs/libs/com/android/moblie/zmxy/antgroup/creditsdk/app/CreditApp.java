/*
 * Stand-in for the Zhima (Sesame) credit SDK, which no registry serves here. It is a sign-in and
 * credit service that cannot be reached from this build, so authenticate never authorises: it
 * answers onError on the main thread with an error code and message in the Bundle.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class CreditApp {

    private static CreditApp instance;

    private ICreditListener pending;

    public static synchronized CreditApp getOrCreateInstance(Application application) {
        if (instance == null) {
            instance = new CreditApp();
        }
        return instance;
    }

    public void authenticate(Activity activity, String appId, String signType, String params, String sign,
                             Map<String, String> extParams, ICreditListener listener) {
        pending = listener;
        final Bundle error = new Bundle();
        error.putString("error_code", "NOT_AUTHORIZED");
        error.putString("error_message", "the credit service is not available, so the user is not authorised");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ICreditListener listener = pending;
                pending = null;
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    /** No credit screen is ever started, so there is no result of this SDK to take. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops the pending listener, so a screen that is gone gets no answer. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.pending = null;
        }
        instance = null;
    }
}
