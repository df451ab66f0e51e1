/*
 * Completes an image-to-PDF job when the download helper reports back, using the file data in bean
 * and the owning activity for every follow-up step.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import unnamed.DownloadManager
import unnamed.ToastUtil

/**
 * 下载回调逻辑：
 * - 下载失败时：上报错误、更新状态、toast 提示并记录统计事件
 * - 下载成功时：跳转到转换成功页
 */
class DownloadResultCallback(
    private val activity: ImageToPdfActivity,
    private val bean: DownFileInForBean
) : DownloadManager.Callback {

    override fun onSuccess(path: String) {
        activity.reportFailure("1", bean.data.file_key)
        activity.dismissLoadingDialog()

        val intent = Intent(activity, ConvertSuccessActivity::class.java).apply {
            putExtra("path", path)
            putExtra("title", "图片转PDF")
            putExtra("down", bean.data.downloadurl)
            putExtra("filekey", bean.data.file_key)
            putExtra("type", activity.type2)
        }
        // finish() follows startActivity, so the user cannot return to this screen with Back.
        activity.startActivity(intent)
        activity.finish()
    }

    override fun onError(e: Throwable) {
        // The whole bean is serialized to JSON, so the error report carries the server data along
        // with the exception text.
        val jsonData = Gson().toJson(bean)
        activity.reportError(jsonData, "下载文件错误==$e")
        // On this path the key comes from the activity rather than bean.data, and status "2" is
        // used for both calls.
        activity.updateFileState("2", activity.fileKey)
        activity.reportFailure("2", activity.fileKey)
        activity.dismissLoadingDialog()
        ToastUtil.show("下载失败!")
        val map = HashMap<String, String>()
        map.put("event", "下载失败")
        map.put("time", System.currentTimeMillis().toString())
        map.put("title", activity.pageTitle)
        // The event map carries the failure label, the current time in milliseconds and the
        // activity's title.
        MobclickAgent.onEvent(activity, "click_error_event", map)
    }
}
