/*
 * Logs a fixed failure message under the "upDownRecord" tag, leaving out the Throwable's message
 * and stack.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import unnamed.LogUtil

/**
 * 更新下载状态失败时输出日志。
 */
object UpdateRecordFailureLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogUtil.log("upDownRecord", "更新下载状态失败")
    }
}
