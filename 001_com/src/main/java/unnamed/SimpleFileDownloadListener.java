/*
 * Finishes a retried single-file download queued by SimpleDownloadUrlHandler and sends no
 * analytics event. onError logs the error, marks both records "2" under the manager's fileKey,
 * stops the download ticker, shows the retry and hint views and closes the dialog. With a hint
 * view it writes a debug log rather than a toast. onSuccess marks the download record "1", fills
 * the bar to 100%, closes the dialog and hands the saved path to openConvertSuccess.
 */
package unnamed;

import android.text.Html;
import android.view.View;

import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean;
import com.google.gson.Gson;

public class SimpleFileDownloadListener implements DownloadManager.Callback {

    public final SimpleDownloadUrlHandler handler;
    public final DownFileInForBean bean;

    public SimpleFileDownloadListener(SimpleDownloadUrlHandler handler, DownFileInForBean bean) {
        this.handler = handler;
        this.bean = bean;
    }

    @Override
    public void onError(Throwable throwable) {
        handler.manager.reportErrorLog(new Gson().toJson(bean),"下载文件错误="+throwable.toString());
        handler.manager.updateRecordState("2", handler.manager.fileKey);
        handler.manager.updateDownloadRecord("2", handler.manager.fileKey);
        handler.manager.disposeIfActive(handler.manager.downloadPollDisposable);
        if (handler.manager.clickView!=null){
            handler.manager.clickView.setVisibility(View.VISIBLE);
        }
        if (handler.manager.tipView != null) {
            handler.manager.tipView.setVisibility(View.VISIBLE);
            handler.manager.tipView.setText(Html.fromHtml("可能是网络波动，您的文件下载失败，建议重新下载。<br />如反复出现下载失败，请<font color=\"#0265FF\">联系客服。</font>"));
            LogUtil.log("下载失败!" + throwable.toString());
        } else {
            ToastUtil.show("文件下载遇到点问题");
        }
        handler.dialog.dismiss();
    }

    @Override
    public void onSuccess(String path) {
        // Success uses the answer's own file key, while onError uses the manager's fileKey.
        handler.manager.updateDownloadRecord("1", bean.getData().getFile_key());
        handler.manager.progress = 360;
        handler.bar.setProgress(handler.manager.progress);
        handler.manager.disposeIfActive(handler.manager.downloadPollDisposable);
        handler.manager.setPercentText(handler.percentView, handler.manager.progress);
        handler.statusView.setText("下载完成");
        ToastUtil.show("转换完成!");
        // Closed before openConvertSuccess, since that call releases the manager and finishes the
        // Activity.
        handler.dialog.dismiss();
        handler.manager.openConvertSuccess(path, bean.getData().getDownloadurl(), bean.getData().getFile_key());
    }
}
