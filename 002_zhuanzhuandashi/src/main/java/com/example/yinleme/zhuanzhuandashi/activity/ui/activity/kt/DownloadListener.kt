/*
 * Receives the outcome of one file download for PiLiangActivity and updates both the activity and
 * that file's list entry. On failure, it cleans up or records the result, reports the error,
 * disposes the download subscription, shows the failure on the row's view and sends an analytics
 * event. On success, it fills the FileInForBean from the response and the saved path, refreshes
 * that adapter row, records the result, scans the new file and continues with processNextTask.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View

import com.blankj.utilcode.util.AppUtils
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.util.HashMap

import kotlin.jvm.internal.Ref

import unnamed.CommonUtils
import unnamed.DownloadHelper
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.LogUtil
import unnamed.ChannelUtils

class DownloadListener(
    private val activity: PiLiangActivity,
    private val fileInfo: FileInForBean,
    private val downFileInfo: DownFileInForBean,
    private val ref: Ref.ObjectRef<*>,
    private val view: View
) : DownloadHelper.Callback {
    override fun onError(e1: Throwable) {
        // If the tool and image format are supported, the file at the path held in ref is deleted,
        // so ref.element must be a String. Otherwise, the file key's result record is updated with
        // "2".
        if (FileTypeHelper.getInstance().isImageConvertOption(activity.toolTitle, activity.imageFormat)) {
            val file = File(ref.element as String)
            if (file.exists()) {
                file.delete()
            }
        } else {
            activity.updateResultRecord("2", activity.fileKey)
        }
        activity.reportConvertResult("2", activity.fileKey)
        val content = Gson().toJson(downFileInfo)
        activity.reportError(content, "下载文件错误==" + e1)
        LogUtil.log("tag", "6")
        activity.disposeQuietly(activity.getDownloadDisposable())
        activity.showFailure(view, fileInfo)
        val map = HashMap<String, String>()
        map.put("event", "下载文件错误")
        map.put("time", System.currentTimeMillis().toString())
        map.put("title", activity.toolTitle)
        MobclickAgent.onEvent(activity, "click_error_event", map)
    }

    override fun onSuccess(s: String) {
        // Both outcomes dispose the download subscription first, so it is released whichever way
        // the download ends.
        activity.disposeQuietly(activity.getDownloadDisposable())
        activity.setProgressValue(360)
        fileInfo.setProgress(activity.progress)
        fileInfo.setStatus(2)
        fileInfo.setNewFilePath(s)
        fileInfo.setFilekey(downFileInfo.getData().getFile_key())
        fileInfo.setDownUrl(downFileInfo.getData().getDownloadurl())
        fileInfo.setNewSize(FileSizeHelper.getFileSize(s))
        LogUtil.log("index=" + fileInfo.getMindex())
        // The adapter may be null; the row at the file's stored index is redrawn only after all
        // the fields above are set.
        activity.getAdapter()?.notifyItemChanged(fileInfo.getMindex())
        activity.setConverting(false)
        // Image results are uploaded only when the server is enabled, the tool is one of the two
        // image tools, vipState is "0" and the channel lacks a given marker.
        if (ChannelUtils.isPageLimited(activity)) {
            if (activity.toolTitle == "图片格式转换" || activity.toolTitle == "图片压缩") {
                if (App.payStatus == "0") {
                    val d2 = App.getInstance().getAppChannel()
                    if (!d2.contains("搜狗", false)) {
                        CommonUtils.saveLocalFileRecord(downFileInfo.getData().getFile_key(), if (activity.toolTitle == "图片格式转换") "imagegeshi" else "imagecompress", s)
                    }
                }
            }
        }
        activity.updateResultRecord("3", activity.fileKey)
        CommonUtils.scanMediaFile(activity, s)
        if (App.payStatus == "0") {
            if (activity.settings.getInt(AppUtils.getAppName() + "shiyong", 0) == 0) {
                LogUtil.log(AppUtils.getAppName() + "shiyong")
                activity.settings.putInt(AppUtils.getAppName() + "shiyong", 1)
            }
        }
        // The next task starts only after this file's record update and media scan have been
        // requested.
        activity.processNextTask()
        activity.reportConvertResult("1", downFileInfo.getData().getFile_key())
    }
}
