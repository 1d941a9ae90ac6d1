/*
 * Stand-in for the Ping++ payment SDK, which no registry serves here. It is a billing service, so it
 * takes no money: createPayment opens PaymentActivity with the charge the same way the SDK does,
 * and that screen always answers unpaid.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    /** The request code under which the payment result comes back to onActivityResult. */
    public static final int REQUEST_CODE_PAYMENT = 0x2A01;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
