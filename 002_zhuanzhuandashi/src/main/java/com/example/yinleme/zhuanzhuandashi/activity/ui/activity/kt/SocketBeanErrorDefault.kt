/*
 * Error handler that returns a new default BaseSocketBean for any Throwable, so a failed request
 * still yields a bean instead of passing the error on.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

import kotlin.jvm.internal.Lambda

/**
 * Fallback callback for socket bean errors.
 */
object SocketBeanErrorDefault : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(throwable: Any?): Any = fallbackSocketBeanOnError(throwable as Throwable)

    fun fallbackSocketBeanOnError(throwable: Throwable): BaseSocketBean = BaseSocketBean()
}
