/*
 * Stand-in for the zxing scanner library (com.google.zxing.activity), which no registry serves
 * here. The camera is a device this build does not drive, so the fragment shows a plain dark
 * preview area with a note instead of the camera picture, and keeps the callback that a scan
 * would be reported to; no frame ever arrives, so it is never called.
 */
package com.google.zxing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CaptureFragment extends Fragment {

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
}
