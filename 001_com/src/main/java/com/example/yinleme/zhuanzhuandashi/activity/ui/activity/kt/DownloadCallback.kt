/*
 * Handles the end of one image-to-PDF download. On failure it reports the bean as JSON, marks the
 * activity's file key with "2", closes the loading dialog, shows a toast and sends an analytics
 * event. On success it opens ConvertSuccessActivity with the result.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import unnamed.DownloadManager
import unnamed.ToastUtil

/**
 * 图片转 PDF 下载结果回调：成功时进入转换成功页，失败时提示并上报埋点。
 */
class DownloadCallback(
    private val activity: ImageToPdfActivity,
    private val bean: DownFileInForBean
) : DownloadManager.Callback {
    override fun onError(e: Throwable) {
        activity.reportError(Gson().toJson(bean), "下载文件错误==$e")
        // The error path keys its updates on activity.fileKey, while onSuccess uses the bean's
        // data.file_key.
        activity.updateFileState("2", activity.fileKey)
        activity.reportFailure("2", activity.fileKey)
        activity.dismissLoadingDialog()
        ToastUtil.show("下载失败!")
        // The event payload holds the event name, the time in epoch milliseconds and the page
        // title.
        HashMap<String, String>().apply {
            put("event", "下载失败")
            put("time", System.currentTimeMillis().toString())
            put("title", activity.pageTitle)
        }.also {
            MobclickAgent.onEvent(activity, "click_error_event", it)
        }
    }

    override fun onSuccess(path: String) {
        activity.reportFailure("1", bean.data.file_key)
        activity.dismissLoadingDialog()
        val intent = Intent(activity, ConvertSuccessActivity::class.java)
        intent.putExtra("path", path)
        intent.putExtra("title", "图片转PDF")
        intent.putExtra("down", bean.data.downloadurl)
        intent.putExtra("filekey", bean.data.file_key)
        intent.putExtra("type", activity.type2)
        // finish() comes after startActivity, so the success page opens and this screen leaves the
        // back stack.
        activity.startActivity(intent)
        activity.finish()
    }
}
