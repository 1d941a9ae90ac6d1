package com.calnenix.android.zuwojia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.calnenix.android.zuwojia.util.ToastUtils2;

/**
 * Shares the text in SHAREINFO to Weibo: it hands the text to the Weibo app and closes; without
 * the Weibo app it says the share failed.
 */
public class WBShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.setPackage("com.sina.weibo");
        share.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("SHAREINFO"));
        try {
            startActivity(share);
        } catch (ActivityNotFoundException e) {
            ToastUtils2.showToast("分享失败");
        }
        finish();
    }
}
