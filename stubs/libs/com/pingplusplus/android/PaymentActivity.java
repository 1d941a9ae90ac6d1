/*
 * Stand-in for the Ping++ payment SDK's payment screen, which no registry serves here. No payment
 * channel can be reached, so it never pays: it finishes at once with RESULT_OK and the extras the
 * app reads, pay_result "fail" with error_msg "channel_unavailable". The app's manifest must
 * declare this activity.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    public static final String CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("error_msg", "channel_unavailable");
        result.putExtra("extra_msg", "no payment channel is available");
        setResult(RESULT_OK, result);
        finish();
    }
}
