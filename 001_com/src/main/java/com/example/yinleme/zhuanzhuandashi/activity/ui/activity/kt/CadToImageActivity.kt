/*
 * Decides, from a file-count reply, whether the chosen file is processed, sent to the VIP purchase
 * page, or rejected for size. FileCountCallback checks the reply and stores the daily total in
 * App. For type "2" it then branches on the login token, the guest count and membership. The click
 * listeners route the non-member dialog either to OpenVipActivity or back into reloadFile. The
 * companion mappers turn a Throwable into a default bean, and only MyBean carries a 401 mark.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.view.View

import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.MyBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean

import unnamed.ChannelUtils
import unnamed.FileSizeHelper
import unnamed.VipManager

class CadToImageActivity : BaseActivity() {
    /**
     * Receives a file-count result; type decides whether the result only updates
     * App.dailyLimitTotal or also gates the conversion, which happens only for type "2".
     */
    private class FileCountCallback(private val type: String, private val activity: CadToImageActivity) :
        (FileCountBean?) -> Unit {
        override fun invoke(obj: FileCountBean?) {
            onFileCount(obj)
        }

        private fun onFileCount(fileCountBean: FileCountBean?) {
            // A null reply, or any code other than 1, is ignored and leaves App.dailyLimitTotal
            // unchanged.
            if (fileCountBean == null || fileCountBean.code != 1) {
                return
            }
            // This is stored before the type check, so the latest total is kept for every type.
            App.dailyLimitTotal = fileCountBean.data
            if (type == "2") {
                // A non-empty token skips the guest limits and size checks here and hands off
                // straight to ceshixiugai.
                if (activity.mApp.token.isNotEmpty()) {
                    activity.ceshixiugai()
                    return
                }
                val settings = activity.settings
                // youkecishu reads as 0 when it was never stored.
                val youkecishu = settings.getInt("youkecishu", 0)
                // Both counts must stay below App.pendingCount. For example, with pendingCount 3,
                // youkecishu 1 and dailyLimitTotal 2 the file proceeds, while dailyLimitTotal 3
                // falls to the VIP branch.
                if (youkecishu < App.pendingCount && App.dailyLimitTotal <= App.pendingCount - 1) {
                    val fileinfo = activity.fileInfo
                    // Files above 100 MB are rejected
                    if (FileSizeHelper.getFileSize(fileinfo?.path) > 104857600L) {
                        activity.dismissLoadingDialog()
                        activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                        return
                    }
                    // A non-member gets a dialog: confirm opens the VIP page, and cancel still
                    // continues through reloadFile.
                    if (ChannelUtils.isNonMember(activity)) {
                        activity.dismissLoadingDialog()

                        activity.showBatchHintDialog("非会员用户仅支持转换文档前" + App.defaultMode + "页,<br />如需转换全部内容请开通会员。",VipOpenClickListener(activity), CancelClickListener(activity))
                        return
                    }
                    activity.reloadFile()
                } else {
                    activity.dismissLoadingDialog()
                    VipManager.getInstance().onLimitReached(activity, activity.handleType)
                    val fileinfo = activity.fileInfo
                    if (FileSizeHelper.getFileSize(fileinfo?.path) > 104857600L) {
                        activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                        return
                    }
                    activity.openVipPage(activity.handleType)
                }
            }
        }
    }
    private class VipOpenClickListener(private val activity: CadToImageActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val intent = Intent(activity, OpenVipActivity::class.java)
            // Carries the activity's current handleType to OpenVipActivity.
            intent.putExtra("handle_type", activity.handleType)
            activity.startActivity(intent)
        }
    }
    private class CancelClickListener(private val activity: CadToImageActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Restores the loading dialog that was dismissed before the hint, then proceeds with
            // reloadFile.
            activity.showLoadingDialog()
            activity.reloadFile()
        }
    }

    companion object {
        /**
         * Discards the Throwable and returns a freshly constructed FileCountBean.
         */
        private object FileCountErrorMapper : (Throwable) -> FileCountBean {
            override fun invoke(throwable: Throwable): FileCountBean = fromError(throwable)
            private fun fromError(throwable: Throwable): FileCountBean = FileCountBean()
        }
        /**
         * Gives the same result as FileCountErrorMapper.
         */
        private object FileCountFallbackMapper : (Throwable) -> FileCountBean {
            override fun invoke(throwable: Throwable): FileCountBean = fromError(throwable)
            private fun fromError(throwable: Throwable): FileCountBean = FileCountBean()
        }
        /**
         * Any error becomes a freshly constructed ServiceAddressBean.
         */
        private object ServiceAddressErrorMapper : (Throwable) -> ServiceAddressBean {
            override fun invoke(throwable: Throwable): ServiceAddressBean = fromError(throwable)
            private fun fromError(throwable: Throwable): ServiceAddressBean = ServiceAddressBean()
        }
        private object UnauthorizedErrorMapper : (Throwable) -> MyBean {
            override fun invoke(throwable: Throwable): MyBean = fromError(throwable)
            private fun fromError(throwable: Throwable): MyBean{
                val toString = throwable.toString()
                val bean = MyBean()
                // Matches on the text of the whole Throwable, so any error whose text contains
                // "401" sets code 401; other errors keep MyBean's default code.
                if (toString.contains("401")){
                    bean.code = 401
                }
                return bean }
        }
    }
}
