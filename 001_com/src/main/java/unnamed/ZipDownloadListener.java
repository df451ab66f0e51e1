/*
 * Finishes a zip download queued by DownloadUrlHandler. onError marks both the file record and the
 * download record "2" under the manager's fileKey, stops the download ticker, shows the retry and
 * hint views or a toast, logs an analytics event and closes the dialog. onSuccess marks the
 * download record "1" under the answer's own file key, fills the bar to 360 (100%), stops the
 * ticker and closes the dialog. openConvertSuccess then opens the result screen with the saved
 * path and ends the current Activity.
 */
package unnamed;

import android.text.Html;
import android.view.View;

import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ZipDownloadListener implements DownloadManager.Callback {

    public final DownloadUrlHandler handler;
    public final DownFileInForBean bean;

    public ZipDownloadListener(DownloadUrlHandler handler, DownFileInForBean bean) {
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
        // With a hint view present, no toast is shown on this path.
        if (handler.manager.tipView != null) {
            handler.manager.tipView.setVisibility(View.VISIBLE);
            handler.manager.tipView.setText(Html.fromHtml("可能是网络波动，您的文件下载失败，建议重新下载。<br />如反复出现下载失败，请<font color=\"#0265FF\">联系客服。</font>"));
        } else {
            ToastUtil.show("文件下载遇到点问题");
        }
        HashMap<String,Object> map = new HashMap<>();
        map.put("event","下载文件错误");
        map.put("time",System.currentTimeMillis());
        map.put("title",handler.manager.title);
        MobclickAgent.onEvent(handler.manager.context, "click_error_event", map);
        handler.dialog.dismiss();
    }

    @Override
    public void onSuccess(String path) {
        handler.manager.updateDownloadRecord("1", bean.getData().getFile_key());
        handler.manager.progress = 360;
        handler.bar.setProgress(handler.manager.progress);
        handler.manager.setPercentText(handler.percentView, handler.manager.progress);
        handler.manager.disposeIfActive(handler.manager.downloadPollDisposable);
        handler.statusView.setText("下载完成");
        ToastUtil.show("转换完成!");
        // Dismissed before openConvertSuccess, which releases the manager and finishes the
        // Activity that owns this dialog.
        handler.dialog.dismiss();
        handler.manager.openConvertSuccess(path, bean.getData().getDownloadurl(), bean.getData().getFile_key());
    }
}
