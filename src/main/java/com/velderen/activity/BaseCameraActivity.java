package com.velderen.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;

/**
 * Base of the camera screens: whether the device has a camera, an error that ends the screen, and
 * the rotation a subclass applies to a taken photo (none here).
 */
public class BaseCameraActivity extends ActivityBase {

    public boolean hasCamera() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || Camera.getNumberOfCameras() > 0;
    }

    public void showError(String message) {
        showMessage(message);
        finish();
    }

    public Bitmap rotateBitmap(Bitmap bmp) {
        return bmp;
    }
}
