/*
 * Turns a permission result into one of SelectMapActivity's reactions. Request code 0 is for
 * coarse location and request code 1 for the extra location commands permission. Each case decides
 * among granted, refused but able to ask again, and refused for good. Other codes do nothing.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.Manifest;
import android.os.Build;

import permission.helper.PermissionCompat;

final class LocationPermissionHelper {

    /**
     * Each array holds the one permission checked for its request code: coarse location for 0,
     * extra commands for 1.
     */
    private static final String[] coarsePermissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] extraPermissions = {"android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"};

    static void handlePermissionResult(SelectMapActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // When the target SDK is below 6.0, the grant array is not consulted: the
                // permission is checked directly, and its absence counts as a refusal.
                if (PermissionCompat.getTargetSdkVersion(activity) < Build.VERSION_CODES.M
                        && !PermissionCompat.hasPermissions(activity, coarsePermissions)) {
                    // 目标版本低于 6.0 且未持有权限，提醒用户拒绝的后果
                    activity.showRefuseWarning();
                } else {
                    if (PermissionCompat.verifyPermissions(grantResults)) {
                        // 该权限被授予，进行业务处理
                        activity.onCoarseLocationGranted();
                    } else {
                        // 权限被拒绝
                        if (!PermissionCompat.shouldShowRationale(activity, coarsePermissions)) {
                            // 用户勾选了 "不再询问"，系统不会再弹出权限请求框
                            activity.showNeverAskAgain();
                        } else {
                            // 用户点击了拒绝但没有勾选 "不再询问"，此时仍可再次请求
                            activity.showRefuseWarning();
                        }
                    }
                }
                break;
            // Mirrors case 0 step for step, using the extra permission array and the activity's
            // Extra methods instead.
            case 1:
                if (PermissionCompat.getTargetSdkVersion(activity) < Build.VERSION_CODES.M
                        && !PermissionCompat.hasPermissions(activity, extraPermissions)) {
                    // 目标版本低于 6.0 且未持有权限，提醒用户拒绝的后果
                    activity.showExtraRefuseWarning();
                } else {
                    if (PermissionCompat.verifyPermissions(grantResults)) {
                        // 该权限被授予，进行业务处理
                        activity.onExtraLocationGranted();
                    } else {
                        // 权限被拒绝
                        if (!PermissionCompat.shouldShowRationale(activity, extraPermissions)) {
                            // 用户勾选了 "不再询问"，系统不会再弹出权限请求框
                            activity.showExtraNeverAskAgain();
                        } else {
                            // 用户点击了拒绝但没有勾选 "不再询问"，此时仍可再次请求
                            activity.showExtraRefuseWarning();
                        }
                    }
                }
                break;
            default:
        }
    }
}
