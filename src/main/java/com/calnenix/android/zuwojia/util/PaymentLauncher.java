/*
 * Starts WXPayEntryActivity for a result and passes the charge string under a fixed extra key. The
 * outcome reaches the caller's onActivityResult with the given request code. The three static
 * strings are shared fields for other code to set and read; startPayment does not touch them.
 */
package com.calnenix.android.zuwojia.util;

import android.app.Activity;
import android.content.Intent;

import com.calnenix.android.zuwojia.wxapi.WXPayEntryActivity;

/**
 * Payment
 *
 */
public class PaymentLauncher {

    public static String payChannel = "";
    public static String orderId = "";
    public static String chargeData = "";

    public static void startPayment(Activity activity,String charge,int requestCode){
        Intent intent = new Intent(activity, WXPayEntryActivity.class);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        activity.startActivityForResult(intent, requestCode);
    }

}
