/*
 * Error callback that ignores the Throwable and logs a fixed failure message under the
 * upDownRecord tag.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import unnamed.LogUtil

/**
 * 更新下载状态失败时记录日志。
 */
internal object UpdateStatusErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogUtil.log("upDownRecord", "更新下载状态失败")
    }
}
