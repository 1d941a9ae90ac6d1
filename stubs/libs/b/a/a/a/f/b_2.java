/*
 * Stand-in for the photo picker library that ui/PickPhotosActiviy uses (short names b.a.a.a.*), which no registry serves here: storage permission helpers. a(activity, permission) = granted?,
 * b(activity, permission) = ask for it, a(activity) = explain that it was refused for good and
 * offer the app's settings page.
 */
package b.a.a.a.f;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public final class b_2 {

    public static final int REQUEST_CODE = 0x66;

    private b_2() {
    }

    public static boolean a(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void b(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    public static void a(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("没有读取照片的权限，请在设置中打开")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                            // no settings screen on this device
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
