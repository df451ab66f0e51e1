package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View

import com.blankj.utilcode.util.b
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent

import unnamed.DownloadUtil
import unnamed.FileSizeUtil
import unnamed.FileTypeUtil
import unnamed.LogUtils
import unnamed.ServerUtils

class PiLiangDownloadCallback(
    private val activity: PiLiangActivity,
    private val fileInForBean: FileInForBean,
    private val downFileInForBean: DownFileInForBean,
    private val view: View
) : DownloadUtil.Callback {

    override fun onError(e: Throwable) {
        val reportPos = Gson().toJson(downFileInForBean)
        activity.reportError(reportPos, "下载文件错误==$e")
        activity.reportStatus("2", activity.fileKey)
        activity.reportConvertResult("2", activity.fileKey)
        LogUtils.logTagged("tag", "11")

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
        activity.progressValue = 360
        fileInForBean.progress = activity.progressValue
        fileInForBean.status = 2
        fileInForBean.newFilePath = destPath
        fileInForBean.filekey = downFileInForBean.data.file_key
        fileInForBean.downUrl = downFileInForBean.data.downloadurl
        fileInForBean.newSize = FileSizeUtil.getFileSize(destPath)

        LogUtils.log("index=${fileInForBean.mindex}")
        activity.adapter?.notifyItemChanged(fileInForBean.mindex)
        activity.setConverting(false)

        if (ServerUtils.isNetworkConnected(activity) &&
            (activity.functionTitle == "图片格式转换" || activity.functionTitle == "图片压缩") &&
            App.userType == "0"
        ) {
            val appChannel = App.getInstance().appChannel
            if (!appChannel.contains("搜狗")) {
                FileTypeUtil.reportFileEvent(
                    downFileInForBean.data.file_key,
                    if (activity.functionTitle == "图片格式转换") "imagegeshi" else "imagecompress",
                    destPath
                )
            }
        }

        FileTypeUtil.openFile(activity, destPath)
        if (App.userType == "0" && activity.spUtils.getInt("${b.a()}shiyong", 0) == 0) {
            LogUtils.log("${b.a()}shiyong")
            activity.spUtils.putInt("${b.a()}shiyong", 1)
        }

        activity.reportStatus("3", activity.fileKey)
        LogUtils.log("fileInForBean.mindex:${fileInForBean.mindex}-----:${activity.fileList.size - 1}")
        activity.processNextTask()
        activity.reportConvertResult("1", activity.fileKey)
    }
}
