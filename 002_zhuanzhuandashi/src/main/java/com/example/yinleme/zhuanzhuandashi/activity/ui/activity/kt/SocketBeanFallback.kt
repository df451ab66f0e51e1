/*
 * Replaces any error with a new, empty BaseSocketBean and ignores the Throwable, so the caller
 * always receives a non-null bean.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object SocketBeanFallback : (Throwable) -> BaseSocketBean {
    fun fallback(throwable: Throwable): BaseSocketBean = BaseSocketBean()

    fun fallbackSocketBean(throwable: Throwable): BaseSocketBean = BaseSocketBean()

    override fun invoke(throwable: Throwable): BaseSocketBean = fallback(throwable)
}
