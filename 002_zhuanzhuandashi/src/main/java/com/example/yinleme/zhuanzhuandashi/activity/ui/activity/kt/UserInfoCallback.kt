/*
 * Handles a successful user-info response for FileListActivity as a plain function value. When the
 * response has code 1 and data, it copies the account and VIP fields into App's static state,
 * saves the user id through the session and writes the VIP flag into the activity's prefs. Any
 * other outcome shows a toast.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.MyBean
import unnamed.UserSettings
import unnamed.ToastUtil

class UserInfoCallback(
    private var flag: Int,
    private var activity: FileListActivity
) : (MyBean?) -> Unit {
    override fun invoke(bean: MyBean?) {
        // The loading indicator is hidden only when flag is not 1. This runs before any result
        // check, so every outcome below, success or toast, has already cleared it.
        if (flag != 1) {
            activity.dismissLoadingDialog()
        }

        if (bean != null){
            if (1 == bean.code){
                if (null != bean.data){
                    App.payStatus = bean.data.isvip
                    App.freeStatus = bean.data.vip_type
                    App.trialStatus = bean.data.vip_times
                    App.bindStatus = bean.data.free_times
                    App.getInstance().setUserId(bean.data.user_id)
                    App.userNickname = bean.data.nickname
                    App.userTag = bean.data.avatar
                    App.loginState = bean.data.have_singleday_package
                    App.mobile = bean.data.mobile
                    // Writes the VIP flag that was just copied to App into the activity's prefs
                    // under "isVip", whatever its value.
                    activity.settings.putString("isVip", App.payStatus)
                    // Only a VIP flag of exactly the string "1" loads the package name, limits and
                    // expiry. Any other value leaves the App limits as they were.
                    if (bean.data.isvip == "1") {
                        App.loginCode = bean.data.vip.name
                        if (bean.data.vip != null && bean.data.vip.package_auth != null) {
                            // The five package limits are converted with toInt and set only when
                            // both vip and package_auth are present.
                            App.maxFileCount = bean.data.vip.package_auth.file_maxsize.toInt()//文件大小限制
                            App.fileLimitNum = bean.data.vip.package_auth.file_limit_num.toInt()//文件数量限制
                            App.lastIndex = bean.data.vip.package_auth.have_watermark.toInt()//是否有水印
                            App.retainCount = bean.data.vip.package_auth.table_merge.toInt()//是否支持表格合并
                            App.sessionFlag = bean.data.vip.package_auth.batch_process.toInt()//是否支持批量处理功能
                        }
                        UserSettings.saveVipInfo(bean.data.vip.exptime, bean.data.vip.name)
                    }
                }else{
                    ToastUtil.show("获取我的信息失败!")
                }
            }else{
                // A code other than 1 shows the server's own message instead of the fixed failure
                // text.
                ToastUtil.show(bean.msg)
            }
        }else{
            ToastUtil.show("获取我的信息失败!")
        }
    }
}
