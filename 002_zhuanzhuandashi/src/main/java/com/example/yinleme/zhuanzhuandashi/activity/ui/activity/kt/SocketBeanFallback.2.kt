/*
 * Error handler that replaces any Throwable with a new default BaseSocketBean, so the caller
 * receives a bean rather than an error.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

import kotlin.jvm.internal.Lambda

/**
 * Fallback callback for socket bean requests.
 */
object SocketBeanFallback : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any = fallbackSocketBean(p1 as Throwable)

    fun fallbackSocketBean(throwable: Throwable): BaseSocketBean = BaseSocketBean()
}
