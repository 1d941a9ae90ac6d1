/*
 * Stand-in for the zxing scanner library (com.google.zxing.activity), which no registry serves
 * here. The camera is a device this build does not drive: the preview is a plain dark area with a
 * note, and the frame is read from the image file named by the setting (system property)
 * "scanner.frame". Once the fragment shows, that frame is decoded with zxing core and the result
 * goes to the callback: the text on success, a failure when the file is missing or holds no code.
 * Without the setting no frame arrives and the callback is never called.
 */
package com.google.zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CaptureFragment extends Fragment {

    /** The setting that names the image file the "camera" sees. */
    public static final String FRAME_SETTING = "scanner.frame";

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView preview = new TextView(inflater.getContext());
        preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        preview.setBackgroundColor(Color.rgb(34, 34, 34));
        preview.setTextColor(Color.WHITE);
        preview.setGravity(Gravity.CENTER);
        preview.setText("相机不可用");
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        String frame = System.getProperty(FRAME_SETTING);
        if (frame == null || analyzeCallback == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(frame);
        String text = bitmap == null ? null : CodeUtils.decode(bitmap);
        if (text == null) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(bitmap, text);
        }
    }
}
