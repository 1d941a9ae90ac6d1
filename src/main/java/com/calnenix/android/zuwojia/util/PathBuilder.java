package com.calnenix.android.zuwojia.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.velderen.storage.StoragePaths;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Paths of photos: a new file for the system camera to write into, and the reference to a photo
 * that the capture screen returns.
 */
public class PathBuilder {

    /**
     * Opens the system camera for a result under requestCode, writing into a new file in the photo
     * directory, and returns that file's path.
     */
    public static String createTakePhotoPath(Activity activity, int requestCode) {
        File file = new File(StoragePaths.getPhotoDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
        return file.getAbsolutePath();
    }

    /**
     * "path?id=id", or "" without a path.
     */
    public String build(String id, String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        return id == null ? path : path + "?id=" + id;
    }

    /**
     * URL-encoded (UTF-8) form of the text.
     */
    public String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
