/*
 * Handles how one batch download ends for PiLiangActivity. On failure it records the error, sets
 * the result and task state to "2", releases the download subscription, marks the row as failed
 * and logs an analytics event. On success it fills the item with status 2, the saved path, file
 * key, URL and size, and refreshes that row. It may then keep a local record, opens the file and
 * sets a one-time usage flag. Last, it records result "3", starts the next task and reports task
 * state "1", in that order.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View

import com.blankj.utilcode.util.AppUtils
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent

import unnamed.DownloadManager
import unnamed.FileSizeHelper
import unnamed.CommonUtils
import unnamed.LogUtil
import unnamed.ChannelUtils
import java.io.File

class PiLiangDownloadCallback(
    private val activity: PiLiangActivity,
    private val fileInForBean: FileInForBean,
    private val downFileInForBean: DownFileInForBean,
    private val view: View
) : DownloadManager.Callback {

    override fun onError(e: Throwable) {
        // The failed server response is serialized as JSON so the error record keeps the data that
        // was being downloaded.
        val reportPos = Gson().toJson(downFileInForBean)
        activity.saveErrorRecord(reportPos, "下载文件错误==$e")
        activity.updateResultRecord("2", activity.fileKey)
        activity.reportTaskState("2", activity.fileKey)
        LogUtil.log("tag", "11")

        // The download subscription is released before the row is redrawn as failed.
        activity.disposeQuietly(activity.downloadDisposable)
        activity.showFailure(view, fileInForBean)

        val map = HashMap<String, String>()
        map["event"] = "下载文件错误"
        map["time"] = System.currentTimeMillis().toString()
        map["title"] = activity.functionTitle
        MobclickAgent.onEvent(activity, "click_error_event", map)
    }

    override fun onSuccess(destPath: String?) {
        activity.disposeQuietly(activity.downloadDisposable)
        // The progress is set to 360 and copied onto the item, with status 2 marking it complete.
        activity.progressValue = 360
        fileInForBean.progress = activity.progressValue
        fileInForBean.status = 2
        fileInForBean.newFilePath = destPath
        fileInForBean.filekey = downFileInForBean.data.file_key
        fileInForBean.downUrl = downFileInForBean.data.downloadurl
        fileInForBean.newSize = FileSizeHelper.getFileSize(destPath)

        LogUtil.log("index=${fileInForBean.mindex}")
        activity.fileAdapter?.notifyItemChanged(fileInForBean.mindex)
        activity.isConverting = false

        // A local record is kept only if the channel check passes, the function title is one of
        // the two image titles, payStatus is "0" and the app channel lacks one given name. The
        // record type is chosen by the title.
        if (ChannelUtils.isEnabled(activity) &&
            (activity.functionTitle == "图片格式转换" || activity.functionTitle == "图片压缩") &&
            App.payStatus == "0"
        ) {
            val appChannel = App.getInstance().appChannel
            if (!appChannel.contains("搜狗")) {
                CommonUtils.saveLocalFileRecord(
                    downFileInForBean.data.file_key,
                    if (activity.functionTitle == "图片格式转换") "imagegeshi" else "imagecompress",
                    destPath
                )
            }
        }

        CommonUtils.openFile(activity, File(destPath))
        // The flag is keyed by app name and changes from 0 to 1 at most once, and only while
        // payStatus is "0".
        if (App.payStatus == "0" && activity.settings.getInt("${AppUtils.getAppName()}shiyong", 0) == 0) {
            LogUtil.log("${AppUtils.getAppName()}shiyong")
            activity.settings.putInt("${AppUtils.getAppName()}shiyong", 1)
        }

        activity.updateResultRecord("3", activity.fileKey)
        LogUtil.log("fileInForBean.mindex:${fileInForBean.mindex}-----:${activity.fileList.size - 1}")
        activity.startNextTask()
        activity.reportTaskState("1", activity.fileKey)
    }
}
