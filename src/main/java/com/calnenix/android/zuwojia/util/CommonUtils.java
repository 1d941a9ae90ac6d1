/*
 * Grab bag of independent static helpers. They cover null-tolerant collection checks, an 11-digit
 * phone number pattern, app name and meta-data lookup, reading an asset as text, hiding the soft
 * keyboard, checking the top activity, and reading the status bar height. The only state is the
 * compiled phone pattern. readAsset, getStatusBarHeight and getMetaData catch their exceptions and
 * return an empty or partial string, 0 or null instead of throwing.
 */
package com.calnenix.android.zuwojia.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 常见数据校验处理
 */
public class CommonUtils {
    //验证手机号格式的正则表达式
    private static Pattern phonePattern = Pattern.compile("^[1][3456789][0-9]{9}$");

    /**
     * 安全获取List的size，避免多处空List判断
     */
    public static <V> int sizeOf(List<V> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        PackageManager pm = null;
        ApplicationInfo applicationInfo = null;
        try {
            pm = context.getPackageManager();
            // Flags 0 asks for no extra data, since only the label is read afterwards.
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) pm.getApplicationLabel(applicationInfo);
    }

    /**
     * 读取 Asset 内容
     */
    public static String readAsset(Context context, String filename) {

        String Result = "";
        // Try-with-resources closes both readers whether reading succeeds or fails.
        try(InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(filename));
            BufferedReader bufReader = new BufferedReader(inputReader)){
            String line="";
            Result = "";

            while((line = bufReader.readLine()) != null) {
                // readLine strips line breaks and they are not added back, so an asset holding
                // "a", newline, "b" comes back as "ab".
                Result += line;
            }
        }
        catch(Exception e){
            // On failure the text read so far is returned. That is an empty string if the asset
            // could not be opened.
            e.printStackTrace();
        }

        return Result;
    }

    /**
     * 收起键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager mInputMethodManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // isActive tells whether the input method is in use; only then is there a keyboard to
        // hide.
        if (mInputMethodManager.isActive()) {
            View view = activity.getCurrentFocus();

            // Without a focused view there is no window token to hand to hideSoftInputFromWindow,
            // so nothing is done.
            if (view != null) {
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static boolean isTopActivity(Context context, Class clazz) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the top activity of the first running task. The match is an exact comparison
        // of the fully qualified class name.
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
        return info.topActivity.getClassName().equals(clazz.getName());
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context){
        int statusBarHeight = 0;
        try {
            // Finds the framework's internal dimen resource id for the status bar through
            // reflection, then turns it into pixels with this app's Resources. Any failure leaves
            // the result at 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            // An instance exists only so Field.get has an object to read from.
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取 application 的meta-data
     */
    @SuppressWarnings("unchecked")
    public static <T> T getMetaData(Context context, String keyname) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data for the application, and
            // then null is returned.
            if (appInfo.metaData != null) {
                // Because of erasure the cast is not checked here. A wrong T fails with
                // ClassCastException where the caller assigns the result.
                return (T) appInfo.metaData.get(keyname);
            }
        } catch (Exception e) {
            System.out.print("Couldn't find meta-data: " + keyname);
        }
        return null;
    }

}
