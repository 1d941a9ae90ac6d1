/*
 * Runtime permission helpers. requestPermissions checks each permission in turn, and at the first
 * one not granted it requests the whole array and returns false. When the platform says a
 * rationale is due, a confirm dialog comes first and the request waits for its positive button.
 * The method returns true only when every permission was already granted, and the outcome of a
 * request arrives later in the activity's permission result callback under requestCode.
 */
package com.calnenix.android.zuwojia.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionUtil {

    public static boolean requestPermissions(final Activity activity,
                                             final String[] permissions,
                                             final int requestCode,
                                             String rationale,
                                             final DialogInterface.OnClickListener onPositiveClickListener,
                                             final DialogInterface.OnClickListener onNegativeClickListener) {
        for (final String permission : permissions) {
            boolean hasGranted = ActivityCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_GRANTED;
            if (!hasGranted) {
                // True when the user has denied this permission before without choosing not to be
                // asked again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    // 提示用户
                    DialogUtils.showConfirmDialog(
                            activity,
                            rationale,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Asks for the full array again, not only the missing
                                    // permission. onPositiveClickListener is then called without a
                                    // check, so it must be non-null whenever a rationale can be
                                    // shown.
                                    ActivityCompat.requestPermissions(
                                            activity,
                                            permissions,
                                            requestCode);
                                    // 转发事件
                                    onPositiveClickListener.onClick(dialog, which);
                                }
                            },
                            onNegativeClickListener);
                } else {
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                }
                return false;
            } else {
                continue;
            }
        }
        // Reached only when no permission needed requesting; an empty array returns false.
        return permissions.length > 0;
    }

    public static boolean hasCoarseLocationPermission(final Context context) {
        // Checks coarse location only; fine location is not consulted.
        return ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
