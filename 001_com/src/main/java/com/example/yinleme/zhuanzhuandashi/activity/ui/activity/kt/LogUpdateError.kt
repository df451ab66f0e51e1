/*
 * Logs a fixed upRecord message on error; the throwable's details are not logged.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import unnamed.LogUtil

object LogUpdateError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogUtil.log("upRecord", "更新结果的key2：")
    }
}
