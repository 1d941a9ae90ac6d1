/*
 * Singleton that asks the server for the latest app version and offers the download in a
 * VersionUpdateDialog. checkUpdateWithCallback signs the request, sends it through Q.checkUpdate
 * and parses the reply into CheckUpdateBean. It then stores a CheckUpdateInfo in updateInfo and
 * opens one of two dialogs. The dialogs are kept in fields so that onPermissionResult, when passed
 * a storage-permission result, can start the download. Request code 0 targets the progress dialog
 * and 1 targets the update dialog. Both dialog builders read updateInfo, so they only work after a
 * successful check has set it.
 */
package com.calnenix.android.zuwojia.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.util.ArrayMap;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.model.CheckUpdateBean;
import com.calnenix.android.zuwojia.util.JsonUtil;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.calnenix.android.zuwojia.view.VersionUpdateDialog;
import com.elvelio.checkupdatelibrary.Q;
import com.elvelio.checkupdatelibrary.bean.CheckUpdateInfo;
import com.elvelio.checkupdatelibrary.callback.CheckUpdateCallback2;

public class UpdateChecker {

    /**
     * Replaced on each response whose code is "0"; both dialog builders read it.
     */
    private CheckUpdateInfo updateInfo;
    private VersionUpdateDialog progressDialog;
    private VersionUpdateDialog updateDialog;

    /**
     * Created eagerly, giving one shared checker per process whose dialog fields outlive
     * individual checks.
     */
    private static UpdateChecker instance = new UpdateChecker();

    private UpdateChecker() {

    }

    public static UpdateChecker getInstance() {
        return instance;
    }

    /**
     * 展示更新版本的进度条(要更新版本的大小)
     */
    private void showProgressDialog(Context context, int resId) {
        // Each call replaces the previous dialog reference. The APK is saved as zuwojia.apk in a
        // checkupdatelib folder under the external storage root, with progress, the app icon and
        // the app name shown.
        progressDialog = new VersionUpdateDialog(context);
        progressDialog.setDownloadUrl(updateInfo.getNewAppUrl())
            .setCurrentVersion(AppUtils.getAppVersionName())
            .setUpdateVersion(updateInfo.getNewAppVersionName())
            .setDescHtml(updateInfo.getNewAppUpdateDesc())
            .setFileName("zuwojia.apk")
            .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/checkupdatelib")
            .setShowProgress(true)
            .setIconResId(resId)
            .setAppName(AppUtils.getAppName())
            .show();
    }

    /**
     * 显示更新Dialog
     */
    private void showUpdateDialog(Context context) {
        // Uses the same download target but sets no progress, icon or app name.
        updateDialog = new VersionUpdateDialog(context);
        updateDialog.setDownloadUrl(updateInfo.getNewAppUrl())
            .setCurrentVersion(AppUtils.getAppVersionName())
            .setUpdateVersion(updateInfo.getNewAppVersionName())
            .setDescHtml(updateInfo.getNewAppUpdateDesc())
            .setFileName("zuwojia.apk")
            .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/checkupdatelib")
            .show();
    }

    // 用户拒绝权限时候的处理
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry of each array is checked. Empty arrays, a different first
        // permission or a denial all end in the refusal toast.
        if (permissions != null && permissions.length > 0 && grantResults.length > 0 &&
            permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // When the permission is granted, codes other than 0 and 1 do nothing. A dialog that
            // has not been built yet is skipped.
            if (requestCode == 0) {
                /**
                 * 开始下载新版本
                 */
                if (progressDialog != null) {
                    progressDialog.startDownload();
                }
            } else if (requestCode == 1) {
                if (updateDialog != null) {
                    /**
                     * 开始下载新版本
                     */
                    updateDialog.startDownload();
                }
            }
        } else {
            ToastUtils2.showToast("用户拒绝了相关权限，下载失败！");
        }
    }

    public interface UpdateCallback {
        void onUpToDate();
    }

    public void checkUpdate(Context context) {
        // With no callback, an up-to-date reply produces no visible result.
        checkUpdateWithCallback(context, null);
    }

    public void checkUpdateWithCallback(final Context context, final UpdateCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The same timestamp feeds the signature and is sent as a parameter, so both sides use one
        // value.
        long currentTime = System.currentTimeMillis();
        params.put("app_id", AppUtils.getAppPackageName());
        params.put("version_code", AppUtils.getAppVersionName() + "");
        // The signature covers only app_id and version_code, because sign and timestamp are added
        // after it is computed. Moving these puts lines would change what is signed. The
        // version_code entry carries the version name.
        params.put("sign", SignUtil.sign(params, currentTime));
        params.put("timestamp", currentTime + "");

        // When offline, only a toast appears: no request is sent and the callback is not called.
        if (NetworkUtils.isConnected()) {
            Q.checkUpdate("GET", ApiClient.resolveUrl("/main/300/AppVersion/latestVersion"), params, new CheckUpdateCallback2() {
                @Override
                public void onCheckUpdateSuccess(String data) {
                    try {
                        CheckUpdateBean checkUpdateBean = JsonUtil.fromJson(data, CheckUpdateBean.class);
                        // Any code other than "0" is ignored without a message or callback.
                        if ("0".equals(checkUpdateBean.getCode())) {
                            updateInfo = new CheckUpdateInfo();
                            updateInfo.setIsForceUpdate(checkUpdateBean.getData().getForce_update())
                                .setNewAppUrl(checkUpdateBean.getData().getDownload_url())
                                .setNewAppVersionName(checkUpdateBean.getData().getVersion_code())
                                .setNewAppUpdateDesc(checkUpdateBean.getData().getVersion_log());
                            // has_update of 1 opens a dialog. A force_update of 1 picks the plain
                            // update dialog, and any other value picks the progress dialog with
                            // the launcher icon. Any other has_update value counts as up to date.
                            if (checkUpdateBean.getData().getHas_update() == 1) {
                                if (updateInfo.getIsForceUpdate() == 1) {
                                    showUpdateDialog(context);
                                } else {
                                    showProgressDialog(context, R.mipmap.ic_launcher);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onUpToDate();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors or missing data, including a null getData(), are printed
                        // and swallowed, so the user sees nothing.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCheckUpdateFailure(String msg) {
                    // A failed request shows a toast and never reaches the callback.
                    ToastUtils.showShort("无法连接到服务器");
                }
            });
        } else {
            ToastUtils.showShort("网络已断开，请重新连接");
        }
    }
}
