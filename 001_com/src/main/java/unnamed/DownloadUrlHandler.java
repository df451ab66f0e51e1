/*
 * Receives the download-address answer in startDownload's chain and turns it into a file download.
 * A code of 1 with data chooses between a zip of the results, when fileurl is empty, and the
 * single file at fileurl. In both cases it picks a save path under App.downloadDir, queues it with
 * DownloadManager and registers ZipDownloadListener or FileDownloadListener2 to finish the job.
 * Any other answer, or null, runs the failure path on the manager: analytics event, state "2" on
 * both records, ticker stop, dialog dismissal, and the retry and hint views shown.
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
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Handles the download address returned after conversion: starts the download
 * into the app's download folder or reports the failure.
 */
public class DownloadUrlHandler implements Consumer {

    /**
     * Shared manager; this handler and its listeners read its fileInfo, fileKey, title and context
     * and change its progress and views.
     */
    public final FileTransferDialogManager manager;
    public final ProgressBar bar;
    public final TextView percentView;
    public final TextView statusView;
    public final AlertDialog dialog;

    public DownloadUrlHandler(FileTransferDialogManager manager, ProgressBar bar, TextView percentView, TextView statusView, AlertDialog dialog) {
        this.manager = manager;
        this.bar = bar;
        this.percentView = percentView;
        this.statusView = statusView;
        this.dialog = dialog;
    }

    /**
     * Runs once per answer. The views and dialog it holds are the ones given to startDownload, so
     * the listeners update the same dialog.
     */
    public void handleDownloadUrl(final DownFileInForBean bean) {
        if (bean != null) {
            if (bean.getCode() == 1 && bean.getData() != null) {
                String down = bean.getData().getDownloadurl();
                if (TextUtils.isEmpty(bean.getData().getFileurl())){
                    // ZIP download path
                    String name = manager.fileInfo.getName();
                    // The extension is replaced: "report.pdf" gives base "report" and
                    // "report.zip". If that file exists, the path becomes
                    // report_<id>_<createtime>.zip, and only the first name is checked for
                    // existence.
                    int dot = name.lastIndexOf(".");
                    String baseName = dot < 0 ? name : name.substring(0, dot);
                    String zipName = baseName+".zip";
                    String savePath = App.downloadDir + zipName;
                    File file = new File(savePath);
                    if (file.exists()) savePath = App.downloadDir + baseName + "_" + bean.getData().getId() + "_" + bean.getData().getCreatetime()+".zip";
                    DownloadManager.getInstance().enqueue(savePath,down);
                    DownloadManager.getInstance().setCallback(new ZipDownloadListener(this, bean));
                }else{
                    // Single file download path
                    String fileName = CommonUtils.getFileNameFromPath(bean.getData().getFileurl());
                    // A fileurl ending in "out.docx" saves to downloadDir + "out.docx", or to
                    // out_<id>_<createtime>.docx when that exists.
                    int dot = fileName.lastIndexOf(".");
                    String baseName = dot < 0 ? fileName : fileName.substring(0, dot);
                    String extension = CommonUtils.getFileExtension(fileName);
                    String savePath = App.downloadDir + fileName;
                    File file = new File(savePath);
                    if (file.exists()) savePath = App.downloadDir + baseName + "_" + bean.getData().getId() + "_" + bean.getData().getCreatetime() + (dot < 0 ? "" : "." + extension);
                    DownloadManager.getInstance().enqueue(savePath,bean.getData().getFileurl());
                    DownloadManager.getInstance().setCallback(new FileDownloadListener2(this, bean));
                }
            } else {
                HashMap<String,Object> map = new HashMap<>();
                map.put("event","下载文件错误");
                map.put("time",System.currentTimeMillis());
                map.put("title",manager.title);
                MobclickAgent.onEvent(manager.context, "click_error_event", map);
                // A failed answer is logged with its JSON; the null case below skips the report.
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
            HashMap<String,Object> map = new HashMap<>();
            map.put("event","下载文件错误");
            map.put("time",System.currentTimeMillis());
            map.put("title",manager.title);
            MobclickAgent.onEvent(manager.context, "click_error_event", map);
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
