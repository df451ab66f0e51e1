/*
 * Holds the callbacks that an image-size batch screen passes to asynchronous requests. Fallbacks
 * turn a Throwable into an empty or coded bean, so a failed call still yields a value, and loggers
 * and no-op consumers absorb record-update results. A Gson TypeToken describes a file-info list.
 * FileCountResultHandler carries the main path: it takes a file-count result, stores the daily
 * total on App, and then loads user info, stops for an oversized file, shows a membership dialog,
 * fetches a service address or opens the VIP page. AdapterRefreshRunnable redraws the list adapter
 * when run.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.view.View
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.MyBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.google.gson.reflect.TypeToken
import unnamed.ChannelUtils
import unnamed.FileSizeHelper
import unnamed.LogUtil
import unnamed.VipManager

class ImageSizePiLiangActivity {
    /**
     * Discards any error, for subscriptions where a failure needs no handling.
     */
    object ThrowableIgnorer : (Throwable?) -> Unit {
        override fun invoke(p1: Throwable?) {
        }
    }

    /**
     * Maps a failure to a MyBean whose code is 401 when the throwable's text contains "401", so
     * callers can react to that status; any other error yields a bean with its default code.
     */
    object ErrorCodeBeanMapper : (Throwable) -> MyBean {
        override fun invoke(p1: Throwable): MyBean {
            val result = MyBean()
            if (p1.toString().contains("401")) {
                result.code = 401
            }
            return result
        }
    }

    /**
     * Each fallback below returns a fresh default bean on error, so the stream goes on with an
     * empty value instead of ending in an error.
     */
    object ServiceAddressErrorFallback : (Throwable) -> ServiceAddressBean {
        override fun invoke(p1: Throwable): ServiceAddressBean {
            return ServiceAddressBean()
        }
    }

    object BaseSocketBeanFallback : (Throwable) -> BaseSocketBean {
        override fun invoke(p1: Throwable): BaseSocketBean {
            return BaseSocketBean()
        }
    }

    object BaseSocketErrorFallback : (Throwable) -> BaseSocketBean {
        override fun invoke(p1: Throwable): BaseSocketBean {
            return BaseSocketBean()
        }
    }

    object FileCountFallback : (Throwable) -> FileCountBean {
        override fun invoke(p1: Throwable): FileCountBean {
            return FileCountBean()
        }
    }

    object FileCountErrorFallback : (Throwable) -> FileCountBean {
        override fun invoke(p1: Throwable): FileCountBean {
            return FileCountBean()
        }
    }

    object BaseSocketBeanConsumer : (BaseSocketBean?) -> Unit {
        override fun invoke(p1: BaseSocketBean?) {
        }
    }

    /**
     * Logs fixed text only; the result itself is not inspected.
     */
    object UpRecordSuccessLogger : (BaseSocketBean?) -> Unit {
        override fun invoke(p1: BaseSocketBean?) {
            LogUtil.log("upRecord", "更新结果的key1：")
        }
    }

    object UpRecordErrorLogger : (Throwable?) -> Unit {
        override fun invoke(p1: Throwable?) {
            LogUtil.log("upRecord", "更新结果的key2：")
        }
    }

    /**
     * The subclass captures the generic List<FileInForBean?> type, so Gson can read a JSON array
     * into file-info beans despite type erasure.
     */
    class FileInForBeanListToken : TypeToken<List<FileInForBean?>?>()

    /**
     * Mode is compared against "2"; any other mode only records the daily total.
     */
    class FileCountResultHandler(
        private val mode: String,
        private val activity: ImageSizePiLiangActivity,
    ) : (FileCountBean?) -> Unit {
        override fun invoke(p1: FileCountBean?) {
            handleFileCount(p1)
        }

        private fun handleFileCount(value: FileCountBean?) {
            // A null result or any code other than 1 is ignored entirely and leaves
            // App.dailyLimitTotal unchanged.
            if ((value != null) && (value.code == 1)) {
                App.dailyLimitTotal = value.getData()
                if ("2" == mode) {
                    // A non-empty token hands off to loadUserInfo and skips the count checks
                    // below.
                    if (activity.mApp.token.length > 0) {
                        activity.loadUserInfo()
                        return
                    }

                    // Both conditions must hold to avoid the VIP branch. With pendingCount 3, a
                    // stored youkecishu of 2 and a daily total of 2, both 2 < 3 and 2 <= 2 pass. A
                    // daily total of 3 fails and falls through to the VIP branch.
                    if ((activity.settings.getInt("youkecishu", 0) < App.pendingCount) && (App.dailyLimitTotal <= (App.pendingCount - 1))) {
                        // Only the first selected file is checked, so sourceFiles must hold at
                        // least one entry here.
                        val storeFileInForBean = activity.sourceFiles[0] as FileInForBean
                        // 104857600 bytes is 100 x 1024 x 1024, the 100M limit named in the
                        // message.
                        if (FileSizeHelper.getFileSize(storeFileInForBean.path) > 104857600L) {
                            activity.dismissLoadingDialog()
                            activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                            return
                        }

                        val userChannel = ChannelUtils.isNonMember(activity)
                        if (userChannel) {
                            activity.dismissLoadingDialog()
                            val openVipClickListener = OpenVipClickListener(activity)
                            val refreshClickListener = RefreshClickListener(activity)
                            activity.showBatchHintDialog(
                                "非会员用户仅支持转换文档前" + App.defaultMode + "页,<br />如需转换全部内容请开通会员。",
                                openVipClickListener,
                                refreshClickListener,
                            )
                        } else {
                            // This path fetches the service address while the loading dialog is
                            // still shown.
                            activity.fetchServiceAddress()
                        }
                        return
                    }

                    // The VIP manager is called first; then the size limit decides whether the VIP
                    // page opens or the oversize hint is shown instead.
                    activity.dismissLoadingDialog()
                    val vipManager = VipManager.getInstance()
                    vipManager.onLimitReached(activity, activity.handleType)
                    val storeFile = activity.sourceFiles[0] as FileInForBean
                    val fileSize = FileSizeHelper.getFileSize(storeFile.path)
                    if (fileSize > 104857600L) {
                        activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                    } else {
                        activity.openVipPage(activity.handleType)
                    }
                }
            }
        }

        /**
         * Each inner listener keeps its own activity reference, the same one the outer handler
         * received.
         */
        private inner class OpenVipClickListener(
            private val activity: ImageSizePiLiangActivity,
        ) : View.OnClickListener {
            override fun onClick(view: View?) {
                val openVipIntent = Intent(activity, OpenVipActivity::class.java)
                openVipIntent.putExtra("handle_type", activity.handleType)
                activity.startActivity(openVipIntent)
            }
        }

        private inner class RefreshClickListener(
            private val activity: ImageSizePiLiangActivity,
        ) : View.OnClickListener {
            override fun onClick(view: View?) {
                // Goes on with the normal flow by fetching the service address.
                activity.fetchServiceAddress()
            }
        }
    }

    class AdapterRefreshRunnable(private val activity: ImageSizePiLiangActivity) : Runnable {
        override fun run() {
            // The adapter may be null before the list is set up; the ?. call makes the run a no-op
            // in that case.
            val adapter = activity.adapter
            adapter?.notifyDataSetChanged()
        }
    }
}
