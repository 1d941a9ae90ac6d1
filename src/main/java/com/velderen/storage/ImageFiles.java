/*
 * Writes raw bytes to a file and decodes an image file into a bitmap, as two independent static
 * helpers with no shared state.
 */
package com.velderen.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class ImageFiles {

	// Returns 1 on success, -1 on failure.
	public static int writeBytes(String filePath, byte[] buffer) {
		int size = -1;
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(new File(filePath));
			outputStream.write(buffer);
			outputStream.flush();
			outputStream.close();
			// Reached only after write, flush and close all succeed; any exception leaves the -1
			// default.
			size = 1;
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					// Covers the case where write or flush threw before the first close.
					outputStream.close();
				} catch (Exception ignored) {
				}
			}
		}
		return size;
	}
	
	
	public static Bitmap decodeBitmap(String filePath) {

		if(filePath == null)
			return null;

		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inPreferredConfig  = Bitmap.Config.RGB_565;
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);
		int width_tmp = o.outWidth;
		int height_tmp = o.outHeight;

		// A sample size of 1 decodes at full resolution, so a 1000x800 image in RGB_565 takes
		// about 1.6 MB.
		int scale = 1;
		o.inSampleSize = scale;
		o.inJustDecodeBounds = false; //真的得到Bitmap了
		Bitmap scaledBitmap = BitmapFactory.decodeFile(filePath, o);
		return scaledBitmap;
	}
}
