/*
 * Logs an error under the "upDownRecord" tag when the download-status request fails.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import unnamed.LogUtil

internal object StatusErrorHandler : kotlin.jvm.functions.Function1<Throwable, kotlin.Unit>
{
    override fun invoke(throwable: Throwable) {
        LogUtil.log("upDownRecord", "更新下载状态失败")
    }
}
