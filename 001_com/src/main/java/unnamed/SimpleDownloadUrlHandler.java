/*
 * Turns the download-address answer from startSimpleDownload into a file download for a retry. It
 * uses the same save-path rules as DownloadUrlHandler and registers SimpleZipDownloadListener or
 * SimpleFileDownloadListener. A failed or null answer marks both records "2", stops the download
 * ticker, closes the retry dialog, and shows the retry and hint views again. Because these views
 * are shown again, the user can retry as many times as needed.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean;
import com.google.gson.Gson;

import java.io.File;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Handles the download address when the download is started again from the
 * click view; unlike {@link DownloadUrlHandler} it sends no analytics events.
 */
public class SimpleDownloadUrlHandler implements Consumer {

    /**
     * Shared manager; its fileInfo names zip downloads and its fileKey is sent with failure
     * states.
     */
    public final FileTransferDialogManager manager;
    public final ProgressBar bar;
    public final TextView percentView;
    public final TextView statusView;
    public final AlertDialog dialog;

    public SimpleDownloadUrlHandler(FileTransferDialogManager manager, ProgressBar bar, TextView percentView, TextView statusView, AlertDialog dialog) {
        this.manager = manager;
        this.bar = bar;
        this.percentView = percentView;
        this.statusView = statusView;
        this.dialog = dialog;
    }

    /**
     * The views and dialog it holds come from showDownloadDialog, so the listeners update
     * progressDialog.
     */
    public void handleDownloadUrl(final DownFileInForBean bean) {
        if (bean != null) {
            if (bean.getCode() == 1 && bean.getData() != null) {
                String down = bean.getData().getDownloadurl();
                if (TextUtils.isEmpty(bean.getData().getFileurl())){
                    // ZIP download path
                    String name = manager.fileInfo.getName();
                    // The extension is replaced: "report.pdf" becomes "report.zip", or
                    // report_<id>_<createtime>.zip when that file already exists.
                    int dot = name.lastIndexOf(".");
                    String baseName = dot < 0 ? name : name.substring(0, dot);
                    String zipName = baseName+".zip";
                    String savePath = App.downloadDir + zipName;
                    File file = new File(savePath);
                    if (file.exists()) savePath = App.downloadDir + baseName + "_" + bean.getData().getId() + "_" + bean.getData().getCreatetime()+".zip";
                    DownloadManager.getInstance().enqueue(savePath,down);
                    DownloadManager.getInstance().setCallback(new SimpleZipDownloadListener(this, bean));
                }else{
                    // Single file download path
                    String fileName = CommonUtils.getFileNameFromPath(bean.getData().getFileurl());
                    // The name from fileurl keeps its extension; "out.docx" becomes
                    // out_<id>_<createtime>.docx only when "out.docx" already exists.
                    int dot = fileName.lastIndexOf(".");
                    String baseName = dot < 0 ? fileName : fileName.substring(0, dot);
                    String extension = CommonUtils.getFileExtension(fileName);
                    String savePath = App.downloadDir + fileName;
                    File file = new File(savePath);
                    if (file.exists()) savePath = App.downloadDir + baseName + "_" + bean.getData().getId() + "_" + bean.getData().getCreatetime() + (dot < 0 ? "" : "." + extension);
                    DownloadManager.getInstance().enqueue(savePath,bean.getData().getFileurl());
                    DownloadManager.getInstance().setCallback(new SimpleFileDownloadListener(this, bean));
                }
            } else {
                // A failed answer is logged with its JSON; the null case below only updates
                // records and views.
                manager.reportErrorLog(new Gson().toJson(bean),"获取下载地址错误==获取失败");
                manager.updateRecordState("2", manager.fileKey);
                manager.updateDownloadRecord("2", manager.fileKey);
                manager.disposeIfActive(manager.downloadPollDisposable);
                dialog.dismiss();
                if (manager.clickView != null) {
                    manager.clickView.setVisibility(View.VISIBLE);
                }
                if (manager.tipView != null) {
                    manager.tipView.setVisibility(View.VISIBLE);
                    manager.tipView.setText(Html.fromHtml("可能是网络波动，您的文件下载失败，建议重新下载。<br />如反复出现下载失败，请<font color=\"#0265FF\">联系客服。</font>"));
                    // With a hint view the server message is toasted as it is; without one it
                    // follows a fixed prefix.
                    ToastUtil.show(bean.getMsg());
                } else {
                    ToastUtil.show("文件下载遇到点问题:" + bean.getMsg());
                }
            }
        } else {
            manager.updateRecordState("2", manager.fileKey);
            manager.updateDownloadRecord("2", manager.fileKey);
            manager.disposeIfActive(manager.downloadPollDisposable);
            dialog.dismiss();
            if (manager.clickView != null) {
                manager.clickView.setVisibility(View.VISIBLE);
            }
            if (manager.tipView != null) {
                manager.tipView.setVisibility(View.VISIBLE);
                manager.tipView.setText(Html.fromHtml("可能是网络波动，您的文件下载失败，建议重新下载。<br />如反复出现下载失败，请<font color=\"#0265FF\">联系客服。</font>"));
                ToastUtil.show("服务异常!");
            } else {
                ToastUtil.show("文件下载遇到点问题");
            }
        }
    }

    @Override
    public void accept(Object obj) {
        handleDownloadUrl((DownFileInForBean) obj);
    }
}
