/*
 * Runnable that converts one batch item off the main thread. It writes the result to
 * activity.savePath, then posts message what=1 with the item to the activity's handler.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.os.Message

import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean

import java.util.Locale

import unnamed.CommonUtils
import com.arthenica.ffmpegkit.FFmpegKit
import unnamed.LogUtil

class PiLiangFileConvertTask(
    private val extension: String,
    private val activity: PiLiangActivity,
    private val fileInForBean: FileInForBean?
) : Runnable {

    override fun run() {
        val lowerExtension = extension.lowercase(Locale.getDefault())
        // PNG to JPG goes through a bitmap; everything else is converted by ffmpeg
        if (lowerExtension == ".png" &&
            (activity.imageFormat == "jpg" || activity.imageFormat == "jpeg")
        ) {
            // The item and its path must be non-null here, or the `!!` throws before any message
            // is posted.
            val path = fileInForBean?.path!!
            activity.cachedBitmap = CommonUtils.decodeBitmapRotated(path, false)
            activity.saveBitmap(activity.cachedBitmap!!)
        } else {
            // The ffmpeg arguments are the input, -y to overwrite, and the output path. The joined
            // string is only used for logging.
            val arguments = arrayOf("-i", fileInForBean?.path!!, "-y", "${activity.savePath}")
            val command = arguments.joinToString(" ")
            LogUtil.log("comm==$command")
            val execution = FFmpegKit.executeWithArguments(arguments)
            // isFinished is true only for return code 0. The bitmap branch leaves it unchanged.
            activity.isFinished = execution.getReturnCode().getValue()==0
        }

        // The message is posted after either branch, carrying the same item.
        val message = Message().apply {
            what = 1
            obj = fileInForBean
        }
        activity.messageHandler.sendMessage(message)
    }
}
