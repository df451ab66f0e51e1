/*
 * Logs a fixed failure message under "upDownRecord"; the Throwable's details are not recorded.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import unnamed.LogUtil

object DownloadFailureLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogUtil.log("upDownRecord", "更新下载状态失败")
    }
}
