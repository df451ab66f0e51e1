/*
 * Error handler that replaces any Throwable with a new default
 * BaseSocketBean and ignores the exception.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

import kotlin.jvm.internal.Lambda

object SocketBeanFallbackDefault : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any = fallbackSocketBeanDefault(p1 as Throwable)

    fun fallbackSocketBeanDefault(throwable: Throwable): BaseSocketBean = BaseSocketBean()
}
