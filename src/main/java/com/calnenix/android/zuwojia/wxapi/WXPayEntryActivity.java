package com.calnenix.android.zuwojia.wxapi;

import com.pingplusplus.android.PaymentActivity;

/**
 * WeChat Pay reports to this activity; it is the payment screen of Ping++, which takes the charge
 * and answers with the payment result.
 */
public class WXPayEntryActivity extends PaymentActivity {
}
