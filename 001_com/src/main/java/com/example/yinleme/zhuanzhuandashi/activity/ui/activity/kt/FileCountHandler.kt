/*
 * Handles a file-count response for the image-sign screen and decides whether a conversion may go
 * ahead. A null bean, or one whose code is not 1, is ignored; otherwise its data becomes
 * App.dailyLimitTotal. Only file type "2" goes further. A user with a token converts at once. A
 * guest is checked against the count stored under youkecishu and App.pendingCount, then against a
 * 100 MB size cap and the channel restriction. The result is the VIP page, a hint dialog, or
 * proceedConvert.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

import unnamed.ChannelUtils
import unnamed.FileSizeHelper
import unnamed.VipManager

class FileCountHandler(
    private val fileType: String,
    private val activity: ImageSignActivity
) : (FileCountBean?) -> Unit {
    override fun invoke(bean: FileCountBean?) {
        if (bean == null || bean.code != 1) return
        App.dailyLimitTotal = bean.data
        if (fileType == "2") {
            val token = activity.app.token
            if (token.isNotEmpty()) {
                activity.proceedConvert()
            } else {
                val guestCount = activity.settings.getInt("youkecishu", 0)
                // The guest passes only when the stored count is below App.pendingCount and the
                // daily total is at most pendingCount minus one. For example, with pendingCount 3,
                // a stored count of 1 and a total of 2 pass, but a total of 3 fails.
                if (!(guestCount < App.pendingCount && App.dailyLimitTotal <= App.pendingCount - 1)) {
                    activity.dismissLoadingDialog()
                    VipManager.getInstance().onLimitReached(activity, activity.handleType)
                    val fileBean = activity.selectedFileInfo
                    // Files over 100 MB are rejected
                    if (FileSizeHelper.getFileSize(fileBean?.path) > 100 * 1024 * 1024) {
                        activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                    } else {
                        activity.openVipPage(activity.handleType)
                    }
                } else {
                    val fileBean = activity.selectedFileInfo
                    if (FileSizeHelper.getFileSize(fileBean?.path) > 100 * 1024 * 1024) {
                        activity.dismissLoadingDialog()
                        activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                    } else {
                        if (ChannelUtils.isRestricted(activity)) {
                            activity.dismissLoadingDialog()
                            val open = OpenVipClickListener(activity)
                            val callback = CallbackClickListener(activity)
                            activity.showBatchHintDialog(
                                "非会员用户仅支持转换文档前" + App.defaultMode + "页,<br />如需转换全部内容请开通会员。",
                                open,
                                callback
                            )
                        } else {
                            activity.proceedConvert()
                        }
                    }
                }
            }
        }
    }
}
