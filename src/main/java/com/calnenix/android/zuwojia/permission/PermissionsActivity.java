/*
 * Checks the permissions passed in by startForResult and requests the missing ones. onResume
 * rechecks each time the screen returns, onRequestPermissionsResult rechecks after the system
 * dialog, and the requested flag keeps the request from repeating on every resume. A refusal opens
 * a non-cancelable dialog whose settings button clears the flag, so returning from settings leads
 * to a new check and, if still needed, a new request.
 */
package com.calnenix.android.zuwojia.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions it is started with. It answers PERMISSIONS_GRANTED once all are
 * granted; while any is refused it offers the app's settings page or quitting, which answers
 * PERMISSIONS_DENIED.
 */
public class PermissionsActivity extends AppCompatActivity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    private static final String EXTRA_PERMISSIONS = "EXTRA_PERMISSIONS";
    /**
     * Used only for the request this activity makes itself; the caller's requestCode is separate
     * and only tags the result the caller gets back.
     */
    private static final int REQUEST_CODE = 0;

    private boolean requested;

    /**
     * The permissions travel as a String array extra and are read back by deniedPermissions on
     * every check.
     */
    public static void startForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    /**
     * Rechecks each permission live rather than trusting grant results; with no extra the list is
     * empty and the activity counts as granted.
     */
    private String[] deniedPermissions() {
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String[] denied = deniedPermissions();
        // An empty result, including when nothing was asked for, ends the activity with
        // PERMISSIONS_GRANTED at once.
        if (denied.length == 0) {
            setResult(PERMISSIONS_GRANTED);
            finish();
        } else if (!requested) {
            requested = true;
            ActivityCompat.requestPermissions(this, denied, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Decides from the current state, not grantResults, so a permission granted outside the
        // dialog still counts.
        if (deniedPermissions().length == 0) {
            setResult(PERMISSIONS_GRANTED);
            finish();
        } else {
            showMissingPermissionDialog();
        }
    }

    private void showMissingPermissionDialog() {
        // Not cancelable, so Back cannot dismiss it; the user must quit or open settings.
        new AlertDialog.Builder(this)
                .setMessage("缺少必要权限，请在设置中打开")
                .setCancelable(false)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(PERMISSIONS_DENIED);
                        finish();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cleared before leaving, so the next onResume may request again if the
                        // user returns without granting.
                        requested = false;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .show();
    }
}
