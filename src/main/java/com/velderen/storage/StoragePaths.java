/*
 * Picks a base directory once at class load, on external storage when it is mounted and under the
 * data directory otherwise, and builds a photo folder path beneath it.
 */
package com.velderen.storage;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
	private static final File externalDir = Environment
			.getExternalStorageDirectory();

	private static String cachedPath = "";

	private static String baseDir = "";

	static {
		// Checked only once, so the choice stays fixed for the life of the process.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			baseDir = Environment.getExternalStorageDirectory() + "/velderen";
		} else {
			baseDir = Environment.getDataDirectory().getAbsolutePath()
					+ "/velderen";
		}
	}

	/**
	 * Always rooted at external storage, whatever the mount state.
	 */
	public static String picDir = Environment.getExternalStorageDirectory()
			+ "/kexinpic/";

	/**
	 * Returns the path for the photos, creating the directory if needed.
	 *
	 * @return the photo dir
	 */
	public static String getPhotoDir() {
		 File path = new File(baseDir+"/VelderenPhoto/");
		if(!path.exists())
		{
			path.mkdirs();
		}
		return baseDir+"/VelderenPhoto/";
	}

}
