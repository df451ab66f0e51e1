/*
 * Routes a MattingActivity after a file-count response. handleFileCount stores the data in
 * App.dailyLimitTotal and, only when mode is "2", checks the login token, the youkecishu setting
 * against App.pendingCount, the file size and the channel. The passing path calls
 * requestServiceAddress. Stopping paths dismiss the loading dialog, then show a hint dialog or the
 * VIP page.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import unnamed.ChannelUtils
import unnamed.FileSizeHelper
import unnamed.VipManager

/**
 * 处理文件剩余次数/会员逻辑。
 */
class FileCountHandler(
    private val mode: String,
    private val activity: MattingActivity
) {
    fun handleFileCount(bean: FileCountBean?) {
        // Null beans and any code other than 1 return at once, leaving App.dailyLimitTotal
        // unchanged.
        if (bean == null || bean.code != 1) return
        App.dailyLimitTotal = bean.data
        if (mode == "2") {
            // A non-empty token hands the decision to checkVipStatus and skips every local limit
            // check.
            if (activity.mApp.token.isNotEmpty()) {
                activity.checkVipStatus()
                return
            }
            // Both conditions must hold. With pendingCount 3, youkecishu 2 and dailyLimitTotal 2
            // the check passes, but it fails once dailyLimitTotal is 3.
            if (activity.settings.getInt("youkecishu", 0) < App.pendingCount &&
                App.dailyLimitTotal <= App.pendingCount - 1) {
                if (FileSizeHelper.getFileSize(activity.getFileInfo()?.path) > 100 * 1024 * 1024L) {
                    activity.dismissLoadingDialog()
                    activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                } else {
                    if (ChannelUtils.isLimitedChannel(activity)) {
                        activity.dismissLoadingDialog()
                        val mOpenVip = OpenVipClickListener(activity)
                        val mBack = RetryClickListener(activity)
                        activity.showBatchHintDialog(
                            "非会员用户仅支持转换文档前${App.defaultMode}页,<br />如需转换全部内容请开通会员。",
                            mOpenVip,
                            mBack
                        )
                    } else {
                        activity.requestServiceAddress()
                    }
                }
            } else {
                activity.dismissLoadingDialog()
                VipManager.getInstance().onLimitReached(activity, activity.getType())
                if (FileSizeHelper.getFileSize(activity.getFileInfo()?.path) > 100 * 1024 * 1024L) {
                    activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                } else {
                    activity.openVipPage(activity.getType())
                }
            }
        }
    }
}
