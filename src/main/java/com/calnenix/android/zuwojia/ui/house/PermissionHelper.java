package com.calnenix.android.zuwojia.ui.house;

import android.Manifest;

import permission.helper.PermissionCompat;

/**
 * Passes the camera permission result to ReleaseHouseActivity: granted opens the camera, a refusal
 * shows a toast, and a refusal with "never ask again" shows another.
 */
final class PermissionHelper {

    static final int REQUEST_CAMERA = 0;
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    static void handleResult(ReleaseHouseActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (PermissionCompat.verifyPermissions(grantResults)) {
            activity.openCamera();
        } else if (!PermissionCompat.shouldShowRationale(activity, cameraPermissions)) {
            activity.showNoMoreAskToast();
        } else {
            activity.showRejectToast();
        }
    }
}
