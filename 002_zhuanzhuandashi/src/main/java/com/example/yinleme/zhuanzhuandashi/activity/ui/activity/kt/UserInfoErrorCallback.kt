/*
 * Error path of the user-info request: it hides loading unless flag is 1, then shows the failure
 * toast.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import unnamed.ToastUtil

class UserInfoErrorCallback(private var flag: Int, private var activity: FileListActivity) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (flag != 1) activity.dismissLoadingDialog()
        ToastUtil.show("获取我的信息失败!")
    }
}
