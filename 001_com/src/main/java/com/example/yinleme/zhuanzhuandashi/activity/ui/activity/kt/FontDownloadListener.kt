/*
 * Shows the progress of one font download on the image-sign screen and, on success, marks that
 * font in the activity's list as chosen. connected sets the bar's maximum to the byte total, and
 * progress moves the bar and forwards the counts to the activity. completed fills the bar, updates
 * every list item and copies the shared path into the activity. error shows a toast and logs the
 * error. Both completed and error close the loading dialog.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.widget.ProgressBar
import android.widget.TextView

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener

import kotlin.jvm.internal.Ref

import unnamed.LogUtil
import unnamed.ToastUtil

class FontDownloadListener : FileDownloadListener {

    constructor(
        progressBar: ProgressBar?,
        activity: ImageSignActivity,
        percentView: TextView?,
        pathRef: Ref.ObjectRef<String>,
        statusView: TextView?,
        index: Int
    ) : super() {
        this.progressBar = progressBar
        this.activity = activity
        this.percentView = percentView
        this.pathRef = pathRef
        this.statusView = statusView
        this.position = index
    }

    /**
     * The three views are dereferenced with !! in the callbacks that use them, so they must be
     * non-null by the time those callbacks run.
     */
    private val progressBar: ProgressBar?
    private val activity: ImageSignActivity
    private val percentView: TextView?
    private val pathRef: Ref.ObjectRef<String>
    private val statusView: TextView?
    private val position: Int

    override fun blockComplete(task: BaseDownloadTask) {
    }

    override fun error(task: BaseDownloadTask, e: Throwable) {
        ToastUtil.show("下载出错!")
        LogUtil.log("下载字体错误", e.toString())
        activity.loadingDialog?.dismiss()
    }

    override fun warn(task: BaseDownloadTask) {
    }

    override fun completed(task: BaseDownloadTask) {
        progressBar!!.max = 100
        progressBar.progress = 100
        var index = 0

        // Mark only the downloaded font as selected
        for (zitibean in activity.getFontBeans()) {

            // With position 2 and three fonts, items 0 and 1 lose their selection and item 2
            // becomes selected and downloaded, while down is left unchanged on the other items.
            if (index == position) {
                zitibean.select = true
                zitibean.isDown = true

            } else {
                zitibean.select = false

            }

            index++
        }

        activity.getFontAdapter()!!.notifyDataSetChanged()
        // pathRef is read only here, so whatever it holds when the download completes becomes the
        // font path.
        activity.setFontPathValue(pathRef.element)
        statusView!!.text = "下载完成!"
        activity.loadingDialog?.dismiss()
    }

    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
    }

    override fun connected(
        task: BaseDownloadTask,
        etag: String,
        isContinue: Boolean,
        soFarBytes: Int,
        totalBytes: Int
    ) {
        progressBar!!.max = totalBytes
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
    }

    override fun retry(task: BaseDownloadTask, ex: Throwable, retryingTimes: Int, soFarBytes: Int) {
    }

    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        progressBar!!.progress = soFarBytes
        activity.updateProgressPercent(percentView!!, soFarBytes, totalBytes)

    }
}
