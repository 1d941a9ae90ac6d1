/*
 * Stand-in for the Ping++ payment SDK's payment screen, which no registry serves here. No payment
 * channel can be reached, so it never pays: it finishes at once with RESULT_OK and the extras the
 * app reads, pay_result "fail" with error_msg "invalid_charge" when the charge is not a JSON
 * object, else "channel_unavailable". The app's manifest must declare this activity.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {

    public static final String CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(CHARGE);
        String error = "channel_unavailable";
        String detail = "no payment channel is available";
        try {
            JSONObject json = new JSONObject(charge == null ? "" : charge);
            String channel = json.optString("channel");
            if (channel.length() > 0) {
                detail = "payment channel " + channel + " is not available";
            }
        } catch (JSONException e) {
            error = "invalid_charge";
            detail = "the charge is not a JSON object";
        }
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("error_msg", error);
        result.putExtra("extra_msg", detail);
        setResult(RESULT_OK, result);
        finish();
    }
}
