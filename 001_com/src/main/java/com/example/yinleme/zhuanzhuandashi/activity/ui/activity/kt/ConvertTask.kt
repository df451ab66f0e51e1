/*
 * Converts one file and then posts message 1, carrying that file, to the activity's UI handler. A
 * PNG with a jpg or jpeg target is decoded to a bitmap that the activity saves. Any other file
 * runs through FFmpegKit from its path to the activity's save path, overwriting the output.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.os.Message
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.arthenica.ffmpegkit.FFmpegKit
import unnamed.CommonUtils
import unnamed.LogUtil

internal class ConvertTask(
    private val name: String,
    private val activity: PiLiangActivity,
    private val file: FileInForBean?
) : Runnable {

    override fun run() {
        // PNG to JPG is re-encoded from a bitmap; everything else goes through the command runner
        if (name.toLowerCase() == ".png" && (activity.getImageFormat() == "jpg" || activity.getImageFormat() == "jpeg")) {

            // The bitmap is stored on the activity and read back for saving.
            activity.setSourceBitmap(CommonUtils.decodeBitmapRotated(file?.path!!, false))


            activity.saveBitmapAsJpg(activity.getSourceBitmap()!!)

        } else {
            val comm = "-i " + "'" + file?.path!! + "' " + "-y" + " '" + activity.getSavePath() + "'"
            LogUtil.log("comm==$comm")
            // The quoted string above is only logged, and FFmpegKit gets separate arguments. The
            // finished flag is true only for return code 0.
            val passThrough = FFmpegKit.executeWithArguments(arrayOf("-i", file.path!!, "-y", activity.getSavePath().toString()))
            activity.setFinished(passThrough!!.returnCode.value == 0)
        }
        val msg = Message()
        msg.what = 1
        msg.obj = file
        activity.getUiHandler().sendMessage(msg)

    }
}
