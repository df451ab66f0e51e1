/*
 * Error handler that returns a new default DownFileInForBean for any Throwable, so download-info
 * requests still produce a bean.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean

import kotlin.jvm.internal.Lambda

object DownFileInfoFallback : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(throwable: Any?): Any = fallbackDownFileInfo(throwable as Throwable)

    fun fallbackDownFileInfo(throwable: Throwable): DownFileInForBean = DownFileInForBean()
}
