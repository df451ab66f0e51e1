/*
 * Handles one batch file's download result without touching local files; both outcomes report
 * result state and conversion result keyed by activity.recordKey. On error, it reports the
 * serialized downData with the error text, stops polling, marks the row failed and sends an
 * analytics event. On success, it fills the bean with path, key, URL and size and refreshes the
 * adapter row. It then may save a local image record, scans the media file, reports state "3" and
 * moves to the next file.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import java.util.HashMap
import unnamed.ChannelUtils
import unnamed.CommonUtils
import unnamed.FileDownloader
import unnamed.FileSizeHelper
import unnamed.LogUtil

/**
 * 下载结果回调；成功和失败都会上报结果状态。
 */
class DownloadCallbackWithoutCleanup(
    private val activity: PiLiangActivity,
    private val bean: FileInForBean,
    private val downData: DownFileInForBean,
    private val viewFeedback: View,
) : FileDownloader.DownloadCallback {
    override fun onError(error: Throwable) {
        val exData = Gson().toJson(downData)
        // Unlike the cleanup variant, the error report goes out first and result state "2" is
        // reported for every conversion type.
        activity.reportError(exData, "下载文件错误==$error")
        activity.reportResultState("2", activity.recordKey)
        activity.reportConvertResult("2", activity.recordKey)
        LogUtil.log("tag", "11")
        activity.disposeQuietly(activity.pollDisposable)
        activity.markFailed(viewFeedback, bean)
        val pro = HashMap<String, String>()
        pro["event"] = "下载文件错误"
        pro["time"] = System.currentTimeMillis().toString()
        pro["title"] = activity.pageTitle
        MobclickAgent.onEvent(activity, "click_error_event", pro)
    }

    override fun onSuccess(savePath: String?) {
        activity.disposeQuietly(activity.pollDisposable)
        activity.progress2 = 360
        bean.progress = activity.progress
        bean.status = 2
        bean.newFilePath = savePath
        bean.filekey = downData.data.file_key
        bean.downUrl = downData.data.downloadurl
        bean.newSize = FileSizeHelper.getFileSize(savePath)
        LogUtil.log("index=" + bean.mindex)
        if (activity.adapter != null) {
            activity.adapter!!.notifyItemChanged(bean.mindex)
        }

        activity.setProcessing(false)
        // Same gate as the cleanup variant: the channel is enabled, the page is image conversion
        // or compression, payStatus is "0", and the channel name lacks 搜狗.
        if (ChannelUtils.isEnabled(activity)
            && (activity.pageTitle == "图片格式转换" || activity.pageTitle == "图片压缩")
            && App.payStatus == "0"
        ) {
            val channel = App.getInstance().appChannel
            if (!channel.contains("搜狗", false)) {
                CommonUtils.saveLocalFileRecord(
                    downData.data.file_key,
                    if (activity.pageTitle == "图片格式转换") "imagegeshi" else "imagecompress",
                    savePath
                )
            }
        }
        CommonUtils.scanMediaFile(activity, savePath)
        activity.reportResultState("3", activity.recordKey)
        // Logs the row index next to the last list index; for example, 2 and 2 when this was the
        // final file of three.
        LogUtil.log("fileInForBean.mindex:" + bean.mindex + "-----:" + (activity.fileList.size - 1))
        activity.processNextFile()
        activity.reportConvertResult("1", activity.recordKey)
    }
}
