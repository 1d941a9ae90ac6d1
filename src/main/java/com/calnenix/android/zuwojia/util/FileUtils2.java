/*
 * Static file helpers: write a byte array to a file, read a whole file into memory, and delete a
 * file or a whole directory tree; clearing the cache is built on that delete. I/O errors are
 * printed and turned into false or null results instead of being thrown.
 */
package com.calnenix.android.zuwojia.util;

import android.content.Context;

import com.calnenix.android.zuwojia.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @Description: 文件操作工具类
 */
@SuppressWarnings("unused") public final class FileUtils2 {
	/**
	 * @Description: 获取应用程序数据保存的跟路径
	 */
	private static final String appDataPath = "/data/data/" + R.class.getPackage().getName();

	/**
	 * @Description: 清楚缓存
	 */
	public static void clearCache(Context context) {
		File file = context.getCacheDir();
		// The cache directory itself is removed too, not only its contents, because
		// deleteRecursively ends by deleting its root.
		deleteRecursively(file);
	}

	/**
	 * @Description: 向指定的文件写入内容，如果文件不存在则创建
	 */
	public static boolean writeBytes(File file, byte[] buffer) {
		OutputStream output = null;
		try {
			// FileOutputStream creates or truncates the file, but the parent directory must
			// already exist; otherwise the exception path returns false.
			output = new BufferedOutputStream(new FileOutputStream(file));
			output.write(buffer);
			output.flush();
			// Returning from inside try still runs finally, so the stream is closed on success as
			// well.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * @Description: 读取文本文件内容
	 */
	public static byte[] readBytes(File file) {
		ByteArrayOutputStream output = null;
		InputStream input = null;
		try {
			output = new ByteArrayOutputStream();
			input = new BufferedInputStream(new FileInputStream(file));
			// Reads in 1 MiB chunks until read returns -1 at end of file, then returns the whole
			// content as one array.
			byte[] buffer = new byte[1024 * 1024];
			int read;
			while ((read = input.read(buffer)) > 0) {
				output.write(buffer, 0, read);
			}
			output.flush();
			// A ByteArrayOutputStream holds no system resource, so only the input stream is closed
			// in finally.
			return output.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * @Description: 删除目录(可以是非空目录)
	 */
	public static void deleteRecursively(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			// listFiles returns null when the directory cannot be listed. Then only the final
			// delete is tried, and it fails on a non-empty directory.
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isDirectory()) {
						deleteRecursively(f);
					} else {
						f.delete();
					}
				}
			}
		}
		// Return values of delete are ignored, so a tree that is only partly deleted goes
		// unreported.
		file.delete();
	}
}
