/*
 * Scales each path in images to fit within width by height and writes it as a JPEG in the
 * activity's cache directory, on a new thread started by start(). The builder methods set the
 * fields start() reads, so they are called before start(). The result is posted through a Handler
 * on the main looper: onSuccess with the new paths in input order, or onFailure with the first
 * exception, after which later paths are not processed.
 */
package com.calnenix.android.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Scales chosen pictures down to fit a width and height (keeping their proportions) and writes
 * each as a JPEG in the app's cache, off the main thread. The callback gets the new files' paths
 * on the main thread, in the order of the given paths.
 */
public class ImagePicker {

    public interface ImageCallback {
        void onSuccess(ArrayList<String> dstFilePaths);

        void onFailure(Exception e);
    }

    private final Activity activity;
    /**
     * Empty by default, so start() without setImages() reports success with an empty list.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Integer.MAX_VALUE means no limit on that side.
     */
    private int width = Integer.MAX_VALUE;
    private int height = Integer.MAX_VALUE;
    private ImageCallback callback;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker setImages(ArrayList<String> images) {
        this.images = images;
        return this;
    }

    public ImagePicker width(int width) {
        this.width = width;
        return this;
    }

    public ImagePicker height(int height) {
        this.height = height;
        return this;
    }

    public ImagePicker callback(ImageCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        final File dir = activity.getCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> out = new ArrayList<>();
                Exception error = null;
                try {
                    for (String path : images) {
                        out.add(scale(path, dir));
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is read when the result arrives on the main thread, so one
                        // set after start() is still used.
                        if (callback == null) {
                            return;
                        }
                        if (failure != null) {
                            callback.onFailure(failure);
                        } else {
                            callback.onSuccess(out);
                        }
                    }
                });
            }
        }).start();
    }

    private String scale(String path, File dir) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the dimensions into outWidth and outHeight, without decoding pixels.
        BitmapFactory.decodeFile(path, bounds);
        // Halve while the picture is still at least twice the bound, then scale to fit exactly.
        int sample = 1;
        // With bounds 1000x1000 and a 4000x3000 picture: 4000/2 is at least 1000, so sample
        // becomes 2; 4000/4 = 1000 still qualifies, so 4; 4000/8 = 500 and 3000/8 = 375 stop the
        // loop, giving a decode near 1000x750.
        while (bounds.outWidth / (sample * 2) >= width || bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not a picture: " + path);
        }
        // Capped at 1 so pictures already inside the bounds are not enlarged; a 1200x900 decode
        // with 1000x1000 bounds gives 1000/1200, about 0.833, and 1000x750.
        float ratio = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        if (ratio < 1f) {
            // Math.max keeps each side at least one pixel for very thin pictures.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        // createTempFile makes a new uniquely named file, so several picks never overwrite one
        // another.
        File dst = File.createTempFile("pick_", ".jpg", dir);
        FileOutputStream stream = new FileOutputStream(dst);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        } finally {
            // Closed in finally, so the stream is released even if compress throws.
            stream.close();
        }
        return dst.getAbsolutePath();
    }
}
