package com.calnenix.android.zuwojia.ui.house;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permission.helper.PermissionCompat;
import permissions.dispatcher.PermissionRequest;

/**
 * Camera permission for WebLoginActivity's scanner: with the permission held the scanner opens at
 * once; otherwise the reason is explained first when the system says so, then it is asked for.
 */
final class PermissionUtil {

    private static final int REQUEST_CAMERA = 0;
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    static void checkCameraPermission(WebLoginActivity activity) {
        if (PermissionCompat.hasPermissions(activity, cameraPermissions)) {
            activity.openScanner();
        } else if (PermissionCompat.shouldShowRationale(activity, cameraPermissions)) {
            activity.showCameraPermissionDialog(new CameraRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, cameraPermissions, REQUEST_CAMERA);
        }
    }

    static void handlePermissionResult(WebLoginActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (PermissionCompat.verifyPermissions(grantResults)) {
            activity.openScanner();
        } else if (!PermissionCompat.shouldShowRationale(activity, cameraPermissions)) {
            activity.showCameraNeverAskAgain();
        } else {
            activity.showCameraPermissionTip();
        }
    }

    /** Asks again when the user agrees to the explanation; a refusal shows the tip. */
    private static final class CameraRequest implements PermissionRequest {
        private final WebLoginActivity activity;

        CameraRequest(WebLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void proceed() {
            ActivityCompat.requestPermissions(activity, cameraPermissions, REQUEST_CAMERA);
        }

        @Override
        public void cancel() {
            activity.showCameraPermissionTip();
        }
    }
}
