/*
 * Checks Android runtime permissions against one stored application context. init must be called
 * before any check, since every check passes appContext to ContextCompat.checkSelfPermission.
 * getDeniedPermissions lists the denied ones, anyPermissionDenied answers yes or no, and
 * getRequiredPermissions names the set the app asks for. No results are stored, so every check
 * reflects the current grant state.
 */
package com.calnenix.android.zuwojia.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private Context appContext;

    /**
     * The JVM initializes this holder class once, on the first getInstance call, which creates the
     * single instance lazily without locking.
     */
    private static class InstanceHolder {
        private static PermissionManager instance = new PermissionManager();
    }

    private PermissionManager() {}

    public static PermissionManager getInstance() {
        return InstanceHolder.instance;
    }

    private boolean isPermissionDenied(String permission) {
        // A null or empty name counts as not denied.
        if (TextUtils.isEmpty(permission)) return false;
        return (PackageManager.PERMISSION_DENIED
                == ContextCompat.checkSelfPermission(appContext, permission));
    }

    public static String[] getRequiredPermissions() {
        // A fresh array is built on each call, so a caller can change its copy without affecting
        // later calls.
        return new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION, // GPS定位需要的权限
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, // 电话
                Manifest.permission.WRITE_EXTERNAL_STORAGE // 写SDCard
        };
    }

    public void init(Context context) {
        // Keeps only the application context, whatever kind of context is passed in.
        appContext = context.getApplicationContext();
    }

    /**
     * Results forwarded by BaseCompatActivity. Nothing is kept here: every check above asks the
     * system afresh, so a granted or denied result is already what the next check sees.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public String[] getDeniedPermissions(String... permissions) {
        List<String> denied = new ArrayList<>();

        // Null or empty input gives an empty array, never null.
        if (permissions == null || permissions.length <= 0) {
            return denied.toArray(new String[denied.size()]);
        }

        // Below Android 6.0 (API 23) permissions are granted at install, so nothing is reported as
        // denied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 6.0以前不需要逐个请求
            return denied.toArray(new String[denied.size()]);
        }

        // Keeps the input order. For example, CALL_PHONE and READ_PHONE_STATE with only the second
        // denied returns just READ_PHONE_STATE.
        for (String perm : permissions) {
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(appContext, perm)) {
                denied.add(perm);
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    /**
     * Unlike getDeniedPermissions it has no SDK check. It stops at the first denied permission and
     * skips empty names through isPermissionDenied.
     */
    public boolean anyPermissionDenied(String... permissions) {
        if (permissions == null || permissions.length <= 0) return false;

        for (String p : permissions) {
            if (isPermissionDenied(p)) return true;
        }
        return false;
    }
}
