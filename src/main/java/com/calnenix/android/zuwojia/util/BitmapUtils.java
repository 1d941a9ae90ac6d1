/*
 * Converts Android drawables and bitmaps into files or PNG bytes. saveDrawableToFile loads a
 * resource through the application instance, unwraps it with getBitmapFromDrawable and writes it
 * under external storage. bitmapToPngBytes encodes entirely in memory.
 */
package com.calnenix.android.zuwojia.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.calnenix.android.zuwojia.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        Bitmap b = null;
        if (drawable != null) {
            // Requires a BitmapDrawable; any other Drawable type fails this cast with a
            // ClassCastException.
            b = ((BitmapDrawable) drawable).getBitmap();
        }
        return b;
    }

    public static String saveDrawableToFile(int drawableId, String fileName, Bitmap.CompressFormat compressFormat) {
        String path = null;
        Bitmap bytes = getBitmapFromDrawable(MyApplication.getInstance().getApplicationContext().getResources().getDrawable(drawableId));
        // fileName is resolved against the external storage root, and an existing file with that
        // name is overwritten.
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                fileName);
        FileOutputStream o = null;
        try {
            o = new FileOutputStream(f);
            // Quality 100 is the top setting; formats that ignore quality are unaffected.
            bytes.compress(compressFormat, 100, o);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (o != null) {
                try {
                    o.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is returned only if the file exists after writing; otherwise the result is
        // null.
        if (f.exists()) {
            path = f.getAbsolutePath();
        }
        return path;
    }

    /**
     * 任何Bitmap，转换为PNG
     * @param recycle 是否回收掉传入的参数
     */
    public static byte[] bitmapToPngBytes(Bitmap image, boolean recycle) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, os);
        // Recycling comes after compress because the pixels must still exist while they are
        // encoded; a caller passing true must not use the bitmap afterwards.
        if (recycle) {
            image.recycle();
        }
        byte[] buffer = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

}
