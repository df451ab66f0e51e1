/*
 * Drives the update dialog's UI from FileDownloader callbacks for one APK download started by
 * UpdateClickListener, reaching every widget, the activity and the target path through that
 * listener's public fields. connected sizes the bar in bytes, and progress moves the bar and the
 * text. completed turns the button into an install button and starts installation, while error
 * dismisses the dialog. The empty callbacks do nothing.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity;

import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;

import unnamed.LogUtil;
import unnamed.ToastUtil;

public class DownloadProgressListener extends FileDownloadListener {
    public final UpdateClickListener updateClickListener;

    public DownloadProgressListener(UpdateClickListener updateClickListener) {
        this.updateClickListener = updateClickListener;
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Progress is counted in bytes because connected set the maximum to totalBytes, so with
        // 2,000,000 total and 500,000 received the bar shows a quarter.
        updateClickListener.progressBar.setProgress(soFarBytes);
        updateClickListener.activity.setProgressText(updateClickListener.progressText, soFarBytes, totalBytes);
    }

    @Override
    public void blockComplete(BaseDownloadTask task) {
    }

    @Override
    public void completed(BaseDownloadTask task) {
        // 设置进度条的最大值和当前值
        updateClickListener.progressBar.setMax(100);
        updateClickListener.progressBar.setProgress(100);

        // 修改按钮显示为“开始安装”功能
        updateClickListener.actionButton.setText("开始安装"); // 显示按钮文本为“开始安装”
        updateClickListener.actionButton.setEnabled(true);    // 启用按钮

        updateClickListener.progressLayout.setVisibility(View.GONE);
        updateClickListener.actionButton.setVisibility(View.VISIBLE);

        // Installs from the same path the task wrote to and passes the expected MD5 from the
        // update data.
        updateClickListener.activity.installApk(new File(updateClickListener.apkPath), updateClickListener.upData.getData().getMd5(), updateClickListener.activity.updateDialog);
    }


    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        ToastUtil.show("下载出错!");
        LogUtil.log("下载APK错误",e+"");
        updateClickListener.activity.updateDialog.dismiss();
    }

    @Override
    public void warn(BaseDownloadTask task) {
    }


    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        updateClickListener.progressBar.setMax(totalBytes);
    }

    @Override
    public void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
    }
}
