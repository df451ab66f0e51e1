/*
 * Handles a failed download-status update by logging a fixed message under the "upDownRecord" tag.
 * The Throwable is cast but its details are not logged.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import kotlin.jvm.internal.Lambda

import unnamed.LogUtil

/**
 * Failure callback for download status update.
 */
object UpdateFailureLogger : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(throwable: Any?): Any {
        invoke(throwable as Throwable)
        return Unit
    }

    fun invoke(e: Throwable) {
        LogUtil.log("upDownRecord", "\u66f4\u65b0\u4e0b\u8f7d\u72b6\u6001\u5931\u8d25")
    }
}
