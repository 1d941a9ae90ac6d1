/*
 * Reads the installed APK path from ApplicationInfo.sourceDir and passes it as a File to c_2.a,
 * returning that b_2. The a overloads return its a() value, or the given default when b returns
 * null.
 */
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;

public final class f {

	public static String a(Context context) {
		return a(context, null);
	}

	public static String a(Context context, String defaultChannel) {
		b_2 channelInfo = b(context);
		return channelInfo != null ? channelInfo.a() : defaultChannel;
	}

	public static b_2 b(Context context) {
		String apkPath = c(context);
		if (TextUtils.isEmpty(apkPath)) {
			return null;
		}

		return c_2.a(new File(apkPath));
	}

	private static String c(Context context) {
		String apkPath = null;
		// Any Throwable here is ignored and leaves the path null, which makes b return null.
		try {
			ApplicationInfo appInfo = context.getApplicationInfo();
			if (appInfo != null) {
				apkPath = appInfo.sourceDir;
			}

		} catch (Throwable ignored) {
		}

		return apkPath;
	}

}
