package com.velderen.activity;

import android.app.Activity;
import android.widget.Toast;

/**
 * Base of the capture SDK's screens: a plain Activity that can show a short message.
 */
public class ActivityBase extends Activity {

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
