/*
 * Shows an app update prompt whose title, versions, HTML description and download settings are set
 * through chained setters before show. onCreate inflates the layout and copies those values into
 * the views. The confirm button first checks the storage write permission; once it is granted,
 * startDownload passes the settings to DownloadService and dismisses. Dismissing always recycles
 * the RichText cache.
 */
package com.calnenix.android.zuwojia.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.service.DownloadService;
import com.elvelio.checkupdatelibrary.utils.NetWorkUtil;
import com.zzhoujay.richtext.RichText;

/**
 * 版本更新提示框
 */

public class VersionUpdateDialog extends Dialog {

    private TextView titleText, currentVersionText, updateVersionText, descText, confirmText, cancelText;
    private View contentView;
    private Context context;
    private String downloadUrl;
    private String filePath, versionTitle, currentVersion, updateVersion, descHtml;
    private String fileName;
    private int iconResId;
    private String appName;
    /**
     * Passed to DownloadService as isShowProgress; stays false unless setShowProgress is called.
     */
    private boolean showProgress = false;

    /**
     * Starts at 0, so the first startDownload call always passes the one-second check.
     */
    private long lastClickTime;

    /**
     * context must be an Activity, because initWindow and the permission request cast it. Touches
     * outside the dialog do not cancel it.
     */
    public VersionUpdateDialog(Context context) {
        super(context, R.style.Dialog_Theme_Transparent);
        this.context = context;
        initWindow();
        setCanceledOnTouchOutside(false);
    }

    private void initWindow() {
        getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner10_white));
        //设置dialog的宽度为屏幕宽度的70%
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        WindowManager manager = ((Activity) context).getWindowManager();
        Display display = manager.getDefaultDisplay();
        // For example, a display 1080 px wide gives a dialog width of 756 px; the (int) cast drops
        // any fraction.
        layoutParams.width = (int) (display.getWidth() * 0.7);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    private void bindListeners() {
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission, this click only requests it and does not download; the
                // download starts only on a later call to startDownload.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    startDownload();
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionUpdateDialog.this.dismiss();
            }
        });


    }

    /**
     * Empty values leave the layout's default text in place; descHtml is rendered as HTML into
     * descText by RichText.
     */
    private void fillViews() {
        if (!StringUtils.isEmpty(versionTitle)) {
            titleText.setText(versionTitle + "");
        }
        if (!StringUtils.isEmpty(currentVersion)) {
            currentVersionText.setText(currentVersion);
        }
        if (!StringUtils.isEmpty(updateVersion)) {
            updateVersionText.setText(updateVersion);
        }
        if (!StringUtils.isEmpty(descHtml)) {
            RichText.fromHtml(descHtml + "").into(descText);
        }
    }

    private void findViews() {
        titleText = (TextView) contentView.findViewById(R.id.tvUpdateTitle);
        currentVersionText = (TextView) contentView.findViewById(R.id.tvCurrentVersion);
        updateVersionText = (TextView) contentView.findViewById(R.id.tvUpdateVersion);
        descText = (TextView) contentView.findViewById(R.id.updateDesc);
        confirmText = (TextView) contentView.findViewById(R.id.tvConfirm);
        cancelText = (TextView) contentView.findViewById(R.id.tvCancel);

        // Button labels are set in code, overriding whatever the layout holds.
        confirmText.setText("立即更新");
        cancelText.setText("不了");
    }

    /**
     * 设置图标资源id
     *
     * @param iconResId 图片资源id
     */
    public VersionUpdateDialog setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    /**
     * 设置下载地址
     *
     * @param downloadUrl 下载地址
     */
    public VersionUpdateDialog setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    /**
     * 是否显示进度,默认不显示
     *
     * @param isShowProgress 是否显示
     */
    public VersionUpdateDialog setShowProgress(boolean isShowProgress) {
        this.showProgress = isShowProgress;
        return this;
    }

    /**
     * 开始下载任务
     */
    public void startDownload() {
        // 一秒内不能重复点击
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            // A call within 1000 ms of the last accepted one returns at once. With lastClickTime
            // at 5000, a call at 5400 is ignored and a call at 6000 proceeds.
            lastClickTime = System.currentTimeMillis();
        } else {
            return;
        }
        // The timestamp is recorded before this check, so a call that fails for lack of network
        // also blocks another attempt for one second.
        if (!NetWorkUtil.hasNetConnection(context)) {
            Toast.makeText(context, "当前无网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // Fields that were never set travel as null strings, or 0 for iconResId.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("filePath", filePath);
        intent.putExtra("fileName", fileName);
        intent.putExtra("iconResId", iconResId);
        intent.putExtra("isShowProgress", showProgress);
        intent.putExtra("appName", appName);
        context.startService(intent);
        // Dismissing here also recycles the RichText cache through the override below.
        dismiss();
        Toast.makeText(context, "正在后台为您下载...", Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置当前版本号
     *
     * @param currentVersion 当前版本号
     */
    public VersionUpdateDialog setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
        return this;
    }

    /**
     * 设置更新版本号
     *
     * @param updateVersion 更新版本号
     */
    public VersionUpdateDialog setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
        return this;
    }

    /**
     * 设置更新描述信息
     * 描述是html格式
     *
     * @param descHtml 更新描述信息
     */
    public VersionUpdateDialog setDescHtml(String descHtml) {
        this.descHtml = descHtml;
        return this;
    }

    @Override
    public void dismiss() {
        // Runs on every dismiss, including the one from the cancel button and the one from
        // startDownload.
        RichText.recycle();//回收RichText缓存
        super.dismiss();
    }

    /**
     * 设置apk下载路径
     * 需要动态获取外置存储卡读写权限
     *
     * @param filePath apk下载路径
     */
    public VersionUpdateDialog setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * 设置apk下载的文件名
     * 需要动态获取外置存储卡读写权限
     *
     * @param fileName apk下载文件名
     */
    public VersionUpdateDialog setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /**
     * 设置应用显示名称(为空则自动获取)
     *
     * @param appName 应用显示名称
     */
    public VersionUpdateDialog setAppName(String appName) {
        // An empty or null name falls back to AppUtils.getAppName(); if this setter is never
        // called, appName stays null.
        this.appName = StringUtils.isEmpty(appName) ? AppUtils.getAppName() : appName;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setters must run before the first show, because the values are copied into the views
        // only here; later calls change the fields but not the displayed text.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_dialog_version_update, null);
        setContentView(contentView);
        findViews();
        fillViews();
        bindListeners();
    }
}
