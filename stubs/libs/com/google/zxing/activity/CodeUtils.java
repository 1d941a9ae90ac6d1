/*
 * Stand-in for the zxing scanner library (com.google.zxing.activity), which no registry serves
 * here: the callback through which CaptureFragment reports a scan.
 */
package com.google.zxing.activity;

import android.graphics.Bitmap;

public class CodeUtils {

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap bitmap, String result);

        void onAnalyzeFailed();
    }
}
