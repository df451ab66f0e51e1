/*
 * Handles the outcome of one file's download in a PiLiangActivity batch, updating both the
 * FileInForBean row and the activity's shared state. On error, it deletes the local file for image
 * conversions and otherwise reports result state "2". It then reports the conversion failure,
 * stops polling, marks the row failed and sends an analytics event. On success, it stops polling
 * and fills the bean with the saved path, key, URL and size. It then refreshes the adapter row,
 * may save a local record, reports state "3" for non-image conversions, scans the media file and
 * moves to the next file.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.util.HashMap
import kotlin.jvm.internal.Ref
import unnamed.ChannelUtils
import unnamed.CommonUtils
import unnamed.FileDownloader
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.LogUtil

/**
 * 下载结果回调；失败时按转换类型删除本地文件或上报失败状态。
 */
internal class DownloadCallbackWithCleanup(
    private val activity: PiLiangActivity,
    private val bean: FileInForBean,
    private val downData: DownFileInForBean,
    private val fileInLocalPathRef: Ref.ObjectRef<String>,
    private val viewFeedback: View,
) : FileDownloader.DownloadCallback {
    /**
     * downData is serialized first so the error report carries the server's download info
     * alongside the error text.
     */
    override fun onError(error: Throwable) {
        val exData = Gson().toJson(downData)
        if (FileTypeHelper.getInstance()
                .isImageConvertOption(activity.pageTitle, activity.imageFormat)
        ) {
            // fileInLocalPathRef is a shared reference, so this reads whatever path it holds when
            // the error arrives.
            val oldFile = File(fileInLocalPathRef.element)
            if (oldFile.exists()) {
                oldFile.delete()
            }
        } else {
            // Only non-image conversions report state "2". Image conversions delete the local file
            // instead and skip this report.
            activity.reportResultState("2", activity.recordKey)
        }
        // Runs for both branches and is always keyed by activity.recordKey.
        activity.reportConvertResult("2", activity.recordKey)
        activity.reportError(exData, "下载文件错误==$error")
        LogUtil.log("tag", "6")
        // Disposes the polling subscription held by the activity, whichever branch ran above.
        activity.disposeQuietly(activity.pollDisposable)
        activity.markFailed(viewFeedback, bean)
        val pro = HashMap<String, String>()
        pro["event"] = "下载文件错误"
        pro["time"] = System.currentTimeMillis().toString()
        pro["title"] = activity.pageTitle
        MobclickAgent.onEvent(activity, "click_error_event", pro)
    }

    /**
     * savePath is nullable and is stored in the bean and passed on unchanged.
     */
    override fun onSuccess(savePath: String?) {
        activity.disposeQuietly(activity.pollDisposable)
        // Sets progress2 to 360 and copies the activity's current progress into the bean before
        // marking it status 2.
        activity.progress2 = 360
        bean.progress = activity.progress
        bean.status = 2
        bean.newFilePath = savePath
        bean.filekey = downData.data.file_key
        bean.downUrl = downData.data.downloadurl
        bean.newSize = FileSizeHelper.getFileSize(savePath)
        LogUtil.log("index=" + bean.mindex)
        // When the adapter is null, only the bean data changes and no row redraw is requested.
        if (activity.adapter != null) {
            activity.adapter!!.notifyItemChanged(bean.mindex)
        }
        activity.setProcessing(false)
        // A local record is saved only when three conditions hold: the channel check passes, the
        // page is image format conversion or image compression, and App.payStatus is "0". The
        // stored type is imagegeshi for the first page and imagecompress otherwise.
        if (ChannelUtils.isEnabled(activity)
            && (activity.pageTitle == "图片格式转换" || activity.pageTitle == "图片压缩")
            && App.payStatus == "0"
        ) {
            val channel = App.getInstance().appChannel
            // Channels whose name contains 搜狗 skip the local record; the match is case-sensitive.
            if (!channel.contains("搜狗", false)) {
                CommonUtils.saveLocalFileRecord(
                    downData.data.file_key,
                    if (activity.pageTitle == "图片格式转换") "imagegeshi" else "imagecompress",
                    savePath
                )
            }
        }
        // Mirrors onError: state "3" is reported only for non-image conversions.
        if (!FileTypeHelper.getInstance()
                .isImageConvertOption(activity.pageTitle, activity.imageFormat)
        ) {
            activity.reportResultState("3", activity.recordKey)
        }
        CommonUtils.scanMediaFile(activity, savePath)
        // processNextFile runs before the success report. Unlike onError, this report uses the
        // server file_key rather than recordKey.
        activity.processNextFile()
        activity.reportConvertResult("1", downData.data.file_key)
    }
}
