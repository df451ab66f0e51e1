/*
 * Error handler that maps every Throwable to a new default BaseSocketBean and ignores the
 * exception's contents.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

import kotlin.jvm.internal.Lambda

object SocketBeanErrorFallback : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(throwable: Any?): Any = fallbackSocketBeanFailure(throwable as Throwable)

    fun fallbackSocketBeanFailure(throwable: Throwable): BaseSocketBean = BaseSocketBean()
}
