/*
 * Receives the outcome of the RxBus download that MergeFileActivity.queryDownloadUrl starts for
 * one DownFileInForBean.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import java.util.HashMap
import unnamed.ToastUtil
import unnamed.RxBus

class DownloadResultCallback(
  private val activity: MergeFileActivity,
  private val bean: DownFileInForBean,
) : RxBus.DownloadCallback {

  /**
   * Logs the bean with the error, marks both the file and the download state 2 for the bean's key,
   * ends loading and sends an analytics error event.
   */
  override fun onError(e: Throwable) {
    val resultErr: String = Gson().toJson(bean)
    activity.uploadErrorLog(resultErr, "下载文件错误==$e")
    activity.updateFileState("2", bean.getData()!!.getFile_key())
    activity.updateDownloadState("2", bean.getData()!!.getFile_key())
    activity.dismissLoadingDialog()
    ToastUtil.show("下载失败!")
    val event = HashMap<String, String>()
    event["event"] = "下载失败"
    event["time"] = System.currentTimeMillis().toString()
    event["title"] = activity.titleText
    MobclickAgent.onEvent(activity, "click_error_event", event)
  }

  /**
   * strL is the saved local path. This marks the download done with state 1, opens
   * ConvertSuccessActivity with the path, title, download URL, key and merge type, and finishes
   * the merge screen.
   */
  override fun onSuccess(strL: String) {
    activity.dismissLoadingDialog()
    activity.updateDownloadState("1", bean.getData()!!.getFile_key())
    val intent = Intent(activity, ConvertSuccessActivity::class.java)
    intent.putExtra("path", strL)
    intent.putExtra("title", activity.titleText)
    intent.putExtra("down", bean.getData()!!.getDownloadurl())
    intent.putExtra("filekey", bean.getData()!!.getFile_key())
    intent.putExtra("type", activity.mergeType)
    activity.startActivity(intent)
    activity.finish()
  }
}
