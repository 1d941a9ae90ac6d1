/*
 * Runs on the IntentService worker thread, handling one intent at a time: it reads the url and
 * target path from extras, streams the response body to the file, and updates a single
 * notification with the percentage when progress is enabled. On success it cancels the
 * notification and starts the package installer on the file; on any exception it logs and turns
 * the same notification into a non-ongoing failure message.
 */
package com.calnenix.android.zuwojia.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.calnenix.android.zuwojia.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's apk (downloadUrl) to filePath/fileName, with a progress
 * notification when isShowProgress is set, and then opens the installer on it.
 */
public class DownloadService extends IntentService {

    /**
     * One id is shared by the progress and failure notifications, so each update replaces the
     * previous one.
     */
    private static final int NOTIFICATION_ID = 0x444f;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String downloadUrl = intent.getStringExtra("downloadUrl");
        String filePath = intent.getStringExtra("filePath");
        String fileName = intent.getStringExtra("fileName");
        // A zero icon id, passed explicitly, also falls back to the system download icon in the
        // builder below.
        int iconResId = intent.getIntExtra("iconResId", android.R.drawable.stat_sys_download);
        boolean showProgress = intent.getBooleanExtra("isShowProgress", false);
        String appName = intent.getStringExtra("appName");

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(iconResId == 0 ? android.R.drawable.stat_sys_download : iconResId)
                .setContentTitle(appName == null ? fileName : appName)
                .setOngoing(true);

        File file = new File(filePath, fileName);
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            try {
                // -1 when the server sends no length; total then stays non-positive, so the
                // percentage stays 0 and the bar is indeterminate.
                long total = connection.getContentLength();
                InputStream in = connection.getInputStream();
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // done * 100 is computed in long, so large files do not overflow; e.g.
                            // 3,000,000 of 12,000,000 bytes gives 25.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Notifying only when the whole percentage changes limits a
                            // known-length download to at most 101 updates, however many buffers
                            // are read.
                            if (showProgress && manager != null && percent != lastPercent) {
                                lastPercent = percent;
                                manager.notify(NOTIFICATION_ID, builder.setProgress(100, percent, total <= 0)
                                        .setContentText(percent + "%").build());
                            }
                        }
                    } finally {
                        // The nested finally blocks close the file, then the input stream, then
                        // disconnect, in that order even when a read or write throws.
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            if (manager != null) {
                manager.cancel(NOTIFICATION_ID);
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // Needed because the activity is started from a service, outside any task.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        } catch (Exception e) {
            LogUtil.logException("DownloadService", "download failed: " + downloadUrl, e);
            // The failure notice is posted even when progress display was off, and setProgress(0,
            // 0, false) removes the bar.
            if (manager != null) {
                manager.notify(NOTIFICATION_ID, builder.setOngoing(false).setProgress(0, 0, false)
                        .setContentText("下载失败").build());
            }
        }
    }
}
