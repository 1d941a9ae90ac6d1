/*
 * Shows a phone number passed in by the launching intent and returns the user's choice of call,
 * SMS or cancel to the caller. onCreate inflates the layout, then initViews binds the views, then
 * loadPhoneText fills tvPhone, which must come after tvPhone is found.
 */
package com.calnenix.android.zuwojia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

/**
 * 拨打电话界面
 *
 */
public class CallActivity extends Activity implements View.OnClickListener {
    private TextView tvPhone;
    private TextView tvCall;

    private TextView tvSms;
    private TextView tvCancel;

    private void initViews() {
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvCall = (TextView) findViewById(R.id.tvCall);

        tvSms = (TextView) findViewById(R.id.tvSms);
        tvCancel = (TextView) findViewById(R.id.tvCancel);

        tvSms.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvCall.setOnClickListener(this);
    }

    private void loadPhoneText() {
        Intent intent = getIntent();

        // The number arrives under the same extra key that onClick uses to send it back.
        String phone = intent.getStringExtra("EXTRA_KEY_STRING");
        tvPhone.setText(phone);
    }

    @Override
    public void onClick(View view) {
        // Call maps to 100 and SMS to 101; cancel or any other view leaves 0, and the reply still
        // carries the trimmed number.
        int resultId = 0;
        if (view == tvCall) {
            resultId = 100;
        } else if (view == tvSms) {
            resultId = 101;
        } else if (view == tvCancel) {
            finish();
        }

        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_STRING", tvPhone.getText().toString().trim());
        intent.putExtra("EXTRA_INT_ID", resultId);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_dialog_call);

        initViews();

        loadPhoneText();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumes closes the screen, without this method setting a
        // result.
        finish();
        return super.onTouchEvent(event);
    }
}
