/*
 * Hosts a ZXing CaptureFragment inside a data-bound layout and sends the scan outcome back to the
 * calling activity as result extras. onCreateContent inflates the layout into the given parent and
 * restores or creates the DataHandler. It then attaches a ScanHandler presenter and puts the
 * fragment into fl_zxing_container with analyzeCallback wired in. getUiConfig reads the UIConfig
 * held by the DataHandler, and onCreate sets the title on it after the superclass call.
 */
package com.calnenix.android.zuwojia.ui;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.google.zxing.activity.CaptureFragment;
import com.google.zxing.activity.CodeUtils;
import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityCameraZxingBinding;

import org.parceler.Parcel;
import org.parceler.Parcels;

/**
 * app内置的zxing扫描页面
 *
 */
public class CaptureActivity extends BaseBindingActivity {
    private DataHandler dataHandler;

    private ActivityCameraZxingBinding  binding2;

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding2 = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_camera_zxing,
                parent, true);

        // Must be set before getUiConfig runs, because that method reads
        // dataHandler directly.
        dataHandler = DataHandler.create(savedInstanceState);

        binding2.setPresenter(new ScanHandler(this));

        CaptureFragment captureFragment = new CaptureFragment();
        // analyzeCallback is the only code in this class that sets a result and finishes.
        captureFragment.setAnalyzeCallback(analyzeCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    };
    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Throws NullPointerException if dataHandler is not yet assigned or its uiConfig is null,
        // as happens after read restores a parcel whose presence flag was negative.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This sets the title on the UIConfig held by dataHandler rather than replacing that
        // object.
        getUiConfig().setTitle("网页版扫描登录");
    }

    public static class ScanHandler extends ActivityHolder {
        public ScanHandler(AppCompatActivity activity) {
            super(activity);
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * When recreating from saved state, this returns the handler unwrapped from
         * SAVED_STATE_DATA_HANDLER. With no saved state, or nothing unwrapped under that key, it
         * returns a new empty handler.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = (DataHandler) Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new DataHandler();
            }
            return dataHandler;
        }
    }
}
