/*
 * Handles taps on the update button. After a storage permission check, it either starts
 * downloading the APK to apkPath or, once a download has finished, installs it. The button text is
 * the only state kept between clicks, and DownloadProgressListener sets it. That listener also
 * reads this object's public fields to reach its widgets.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.bean.UpDataBean;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import unnamed.CommonUtils;
import unnamed.ToastUtil;

public class UpdateClickListener implements View.OnClickListener {
    public final LinearLayout progressLayout;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final UpDataBean upData;
    public final MainActivity activity;
    public final TextView actionButton;
    public final String apkPath;

    public UpdateClickListener(MainActivity activity, TextView actionButton,
                        String apkPath, UpDataBean upData,
                        LinearLayout progressLayout, ProgressBar progressBar,
                        TextView progressText) {
        this.activity = activity;
        this.actionButton = actionButton;
        this.apkPath = apkPath;
        this.upData = upData;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    @Override
    public void onClick(View v) {
        // Without read permission nothing is downloaded: the user is prompted, the activity's
        // permission list is requested, and the click ends, so it must be repeated after the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.showPermissionDialog();
            CommonUtils.requestPermissions(activity, activity.storagePermissions);
            ToastUtil.show("请开启存储权限!");
            return;
        }

        // 按钮文字为“开始安装”时说明已下载完成，直接安装
        if (!"开始安装".equals(actionButton.getText().toString())) {
            // The button stays hidden and disabled for the whole download so a second click cannot
            // start another task. completed turns it back on.
            progressLayout.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            actionButton.setEnabled(false);

            // setForceReDownload(true) makes FileDownloader fetch the file again even if one
            // already exists at apkPath.
            FileDownloader.getImpl()
                    .create("" + upData.getData().getDownloadurl())
                    .setPath(apkPath)
                    .setForceReDownload(true)
                    .setListener(new DownloadProgressListener(this))
                    .start();
        } else {
            activity.installApk(new File(apkPath), upData.getData().getMd5(), activity.updateDialog);
        }
    }
}
