/*
 * Handles the daily-count response for the image conversion screen. On code 1 it stores the data
 * in App.dailyLimitTotal and, only for type "2", picks the next step. A logged-in user (non-empty
 * token) goes to loadUserInfo. A visitor whose saved "youkecishu" count has reached
 * App.visitorLimit gets the limit prompt and the VIP page. Otherwise the activity title chooses a
 * route: some titles hand the file list to PiLiangActivity and finish, and others do the work on a
 * background thread. That thread reports back through the activity's messageHandler with what 3 or
 * 5.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.os.Bundle
import android.os.Message
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.google.gson.Gson
import java.util.Locale
import unnamed.CommonUtils
import com.blankj.utilcode.util.EncryptUtils
import unnamed.LogUtil
import unnamed.VipManager
import unnamed.ToastUtil

/**
 * Acts as a callback that takes a nullable FileCountBean. type chooses the branch, and activity
 * supplies every list, setting and UI call used below.
 */
internal class FileCountHandler(private val type: String, private val activity: ImageToPdfActivity) : Function1<FileCountBean?, Unit> {
    override fun invoke(p1: FileCountBean?){
        onFileCount(p1)
    }

    fun onFileCount(bean: FileCountBean?) {
        // A null bean or any code other than 1 does nothing, so dailyLimitTotal keeps its old
        // value. Types other than "2" only update the limit.
        if (bean != null && bean!!.code == 1) {
            App.dailyLimitTotal = bean!!.data
            when (type) {
                "2" -> {
                    if (activity.mApp.token.isNotEmpty()) {
                        activity.loadUserInfo()
                    } // 检查是否超过常用次数，如果超过则弹出提示框
                    else if (activity.settings.getInt("youkecishu", 0) >= App.visitorLimit) {
                        // Visitor limit branch: with visitorLimit 3, a stored count of 3 lands
                        // here and a count of 2 falls through. The loading dialog closes before
                        // the prompt and the VIP page open.
                        activity.dismissLoadingDialog()
                        val payAutoRenewUtils: VipManager = VipManager.getInstance()
                        payAutoRenewUtils.onLimitReached(activity, activity.type2)
                        activity.openVipPage(activity.title)
                    } else {
                        // Titles not listed below go to requestServiceAddress.
                        when (activity.title) {
                            "图片格式转换", "JPG转PNG", "GIF转图片", "WEBP转图片" -> {
                                activity.dismissLoadingDialog()
                                // The last entry of fileList is dropped before the list is
                                // serialised, so the list must hold at least one item. The
                                // remaining entries travel as JSON in "data".
                                activity.fileList.removeAt(activity.fileList.size - 1)
                                val sendData = Gson().toJson(activity.fileList)
                                var intent = Intent(activity, PiLiangActivity::class.java)
                                intent.putExtra("title", activity.title)
                                intent.putExtra("data", sendData)
                                intent.putExtra("type", activity.type2)
                                intent.putExtra("geshi", activity.imageFormat)
                                intent.putExtra("endPathGeShi", activity.endPathGeShi)
                                activity.startActivity(intent)
                                // finish follows startActivity, so the batch screen replaces this
                                // one in the back stack.
                                activity.finish()
                            }
                            "图片转Word", "图片转Excel" -> {
                                // Both flags are reset before the worker starts, and the worker's
                                // result arrives later through messageHandler.
                                activity.setConvertSuccess(false)
                                activity.setTaskFinished(false)
                                activity.showLoadingDialogWithText("正在转换…")
                                Thread(Runnable{
                                    notifyConvertDone(activity)
                                }).start()
                            }
                            "图片压缩" -> {
                                activity.dismissLoadingDialog()
                                activity.fileList.removeAt(activity.fileList.size - 1)
                                val sendData = Gson().toJson(activity.fileList)
                                var intent = Intent(activity, PiLiangActivity::class.java)
                                intent.putExtra("title", activity.title)
                                intent.putExtra("data", sendData)
                                intent.putExtra("type", activity.type2)
                                // The compress route sends size and default-compress settings
                                // instead of the format extras used by the conversion route.
                                intent.putExtra("sizeCompress", activity.sizeCompress)
                                intent.putExtra("ismoren", activity.isDefaultCompress)
                                activity.startActivity(intent)
                                activity.finish()
                            }
                            "图片拼接" -> {
                                activity.setConvertSuccess(false)
                                activity.setTaskFinished(false)
                                activity.showLoadingDialog()
                                activity.fileList.removeAt(activity.fileList.size - 1)
                                val nSelectList: MutableList<FileInForBean> = ArrayList()
                                val inForBean = FileInForBean()
                                // The timestamp in the name keeps each merged image's filename
                                // distinct across runs.
                                val filename = "长图_" + System.currentTimeMillis() + ".jpg"
                                var toBeSigned = App.getInstance().userId +
                                    filename +
                                    System.currentTimeMillis() +
                                    CommonUtils.randomAlphanumeric(10)

                                // The key is the MD5 of userId, filename, the current time and 10
                                // random alphanumerics, lowercased with the default locale.
                                toBeSigned = EncryptUtils.encryptMD5ToString(toBeSigned).lowercase(Locale.getDefault())
                                inForBean.setKey(toBeSigned)
                                inForBean.setName(filename)
                                // The submission uses only the first remaining file's path and
                                // starts before the merge below begins.
                                activity.submitLongImage(inForBean.getKey(), filename, activity.fileList[0].getPath())


                                val nSelectList2: MutableList<String> = ArrayList()
                                for (o in activity.fileList) {
                                    nSelectList2.add(o.getPath())
                                }

                                // The merge runs off the main thread. savedPath is written from
                                // this worker, and the result is posted as what 5 with inForBean
                                // as obj and the merged path in the bundle.
                                Thread { val filePath =
                                        CommonUtils.mergeLongBitmap(nSelectList2, filename, activity.isSameSize, activity.title)
                                    activity.savedPath = filePath
                                    LogUtil.log("nfilePath==" + activity.savedPath)

                                    val bundle = Bundle()
                                    bundle.putString("filePath", activity.savedPath)
                                    val msg = Message()
                                    msg.obj = inForBean
                                    msg.what = 5
                                    msg.setData(bundle)
                                    activity.messageHandler.sendMessage(msg)
                                }.start()
                            }
                            else -> {
                                activity.requestServiceAddress()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Runs on the worker thread started for the Word and Excel titles. It zips the selected
         * files and posts what 3 to messageHandler.
         */
        fun notifyConvertDone(activity: ImageToPdfActivity) {
           
                val filePath = activity.zipSelectedFiles()
                // A "duplicate entry" result stops the work: a toast is shown, the dialog is
                // dismissed and no message is posted.
                if ("duplicate entry" == filePath) {
                    ToastUtil.show("不支持相同名称的文件转换")
                    activity.dismissLoadingDialog()
                    return
                }
                val bundle = Bundle()
                bundle.putString("filePath", filePath)
                val msg = Message()
                msg.what = 3
                // The first file goes with the message, so fileList must not be empty here.
                msg.obj = activity.fileList[0]
                msg.setData(bundle)
                // 返回成功到主线程
                activity.messageHandler.sendMessage(msg) ;

        }
    }
}
