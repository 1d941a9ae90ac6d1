package com.velderen.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview on a SurfaceView. cameraId 1 opens the front camera, any other the back one (the
 * first camera when the device has no such one). The view resizes itself to the preview's aspect
 * ratio: FitToParent keeps it inside the parent, NoBlank fills the parent.
 */
public abstract class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public enum LayoutMode {
        FitToParent, NoBlank
    }

    protected Activity context;
    protected Camera camera;
    protected int cameraIndex;
    protected List<Camera.Size> previewSizes;
    protected List<Camera.Size> pictureSizes;
    protected Camera.Size previewSize;
    protected Camera.Size pictureSize;
    protected boolean awaitingRelayout;
    private LayoutMode layoutMode;

    public CameraPreview(Activity activity, int cameraId, LayoutMode mode) {
        super(activity);
        context = activity;
        layoutMode = mode;
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        int facing = cameraId == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        cameraIndex = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraIndex = i;
                break;
            }
        }
        camera = Camera.open(cameraIndex);
        Camera.Parameters params = camera.getParameters();
        previewSizes = new ArrayList<>(params.getSupportedPreviewSizes());
        pictureSizes = new ArrayList<>(params.getSupportedPictureSizes());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            stop();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public boolean isPortrait() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The supported preview size whose aspect ratio is nearest to the surface's (width and height
     * swapped in portrait, as the camera reports landscape sizes); the larger one on a tie.
     */
    protected Camera.Size determinePreviewSize(boolean portrait, int reqWidth, int reqHeight) {
        int width = portrait ? reqHeight : reqWidth;
        int height = portrait ? reqWidth : reqHeight;
        float ratio = (float) width / height;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : previewSizes) {
            float diff = Math.abs((float) size.width / size.height - ratio);
            if (best == null || diff < bestDiff - 0.001f
                    || (Math.abs(diff - bestDiff) <= 0.001f && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * The picture size equal to the preview size, else the largest one with its aspect ratio,
     * else the largest one.
     */
    protected Camera.Size determinePictureSize(Camera.Size previewSize) {
        Camera.Size sameRatio = null;
        Camera.Size largest = null;
        float ratio = (float) previewSize.width / previewSize.height;
        for (Camera.Size size : pictureSizes) {
            if (size.equals(previewSize)) {
                return size;
            }
            if (Math.abs((float) size.width / size.height - ratio) < 0.01f
                    && (sameRatio == null || size.width > sameRatio.width)) {
                sameRatio = size;
            }
            if (largest == null || size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
        }
        return sameRatio != null ? sameRatio : largest;
    }

    /**
     * Sizes the view to the preview's aspect ratio within (FitToParent) or over (NoBlank) the
     * available area. Returns true when the size changed and a new layout pass must come first.
     */
    protected boolean adjustSurfaceLayoutSize(Camera.Size previewSize, boolean portrait, int availableWidth, int availableHeight) {
        float previewWidth = portrait ? previewSize.height : previewSize.width;
        float previewHeight = portrait ? previewSize.width : previewSize.height;
        float widthScale = availableWidth / previewWidth;
        float heightScale = availableHeight / previewHeight;
        float scale = layoutMode == LayoutMode.FitToParent
                ? Math.min(widthScale, heightScale) : Math.max(widthScale, heightScale);
        int layoutWidth = (int) (previewWidth * scale);
        int layoutHeight = (int) (previewHeight * scale);
        if (Math.abs(layoutWidth - availableWidth) <= 1 && Math.abs(layoutHeight - availableHeight) <= 1) {
            return false;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = layoutWidth;
        params.height = layoutHeight;
        setLayoutParams(params);
        return true;
    }

    /**
     * Applies the chosen sizes and turns the preview to the display's rotation.
     */
    protected void configureCameraParameters(Camera.Parameters params, boolean portrait) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, info);
        int degrees = 0;
        switch (context.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int orientation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(orientation);
        params.setPreviewSize(previewSize.width, previewSize.height);
        params.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(params);
    }
}
