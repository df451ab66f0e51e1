/*
 * Error handler that swallows any Throwable and returns a freshly constructed default
 * CheckFileResultBean, so the caller gets a result object instead of an error.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.CheckFileResultBean

import kotlin.jvm.internal.Lambda

/**
 * Fallback callback for file check.
 */
object CheckFileFallback : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(throwable: Any?): Any = fallbackCheckResult(throwable as Throwable)

    fun fallbackCheckResult(throwable: Throwable): CheckFileResultBean = CheckFileResultBean()
}
