/*
 * Shows the shibie layout with a toast naming the activity, and provides a static helper that
 * encodes a Bitmap as a quality 100 JPEG and returns it as Base64 text.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.velderen.activity.ActivityBase;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class IdentifyAcivitity extends ActivityBase{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shibie);
        ToastUtils2.showToast(this, "IdentifyAcivitity");
    }

    /**
     * bitmap转为base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        // Returns null when the bitmap is null or compression throws an IOException; otherwise
        // returns the Base64 text.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // compressed bytes after close.
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into long output, so callers get multi-line
                // text.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

}
