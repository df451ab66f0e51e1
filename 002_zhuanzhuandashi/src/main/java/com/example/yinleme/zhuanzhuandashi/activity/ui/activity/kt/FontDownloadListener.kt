/*
 * Drives the progress UI for one font download. The bar's maximum follows the total reported on
 * connection, its value follows the bytes received, and the activity refreshes the percent label.
 * On completion, the entry at index becomes the only selected font and is marked downloaded. The
 * adapter then refreshes, the value held in ref is applied as the font file, and the status label
 * reads complete. Errors show a toast and are logged. Both completion and error dismiss the
 * progress dialog.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.widget.ProgressBar
import android.widget.TextView

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener

import kotlin.jvm.internal.Ref

import unnamed.LogUtil
import unnamed.ToastUtil

private class FontDownloadListener(
    private val bar: ProgressBar?,
    private val activity: ImageSignActivity,
    private val percentView: TextView?,
    private val ref: Ref.ObjectRef<String>,
    private val statusView: TextView?,
    private val index: Int
) : FileDownloadListener() {
    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) = Unit

    override fun connected(
        task: BaseDownloadTask,
        etag: String,
        isContinue: Boolean,
        soFarBytes: Int,
        totalBytes: Int
    ) {
        // bar, percentView and statusView must be non-null in these callbacks, or the !! operator
        // throws.
        bar!!.max = totalBytes
    }

    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        bar!!.progress = soFarBytes
        activity.showProgressPercent(
                percentView!!,
                soFarBytes,
                totalBytes
        )
    }

    override fun blockComplete(task: BaseDownloadTask) = Unit

    override fun retry(task: BaseDownloadTask, ex: Throwable, retryingTimes: Int, soFarBytes: Int) = Unit

    override fun completed(task: BaseDownloadTask) {
        // Setting 100 of 100 shows a full bar whatever byte total was used before.
        bar!!.max = 100
        bar.progress = 100
        activity.fontBeans.forEachIndexed { index, ziTiBean ->
            if (index == this@FontDownloadListener.index) {
                ziTiBean.select = true
                ziTiBean.isDown = true
            } else {
                ziTiBean.select = false
            }
        }

        activity.fontAdapter!!.notifyDataSetChanged()
        // ref is read only now, so its element at completion time is what gets applied.
        activity.applyFontFile(ref.element)
        statusView!!.text = "下载完成!"
        activity.fontProgressDialog?.dismiss()
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) = Unit

    override fun error(task: BaseDownloadTask, e: Throwable) {
        ToastUtil.show("下载出错!")
        LogUtil.log("下载字体错误", "$e")
        activity.fontProgressDialog?.dismiss()
    }

    override fun warn(task: BaseDownloadTask) = Unit
}
