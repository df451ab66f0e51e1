/*
 * Maps any Throwable to a new, empty BaseSocketBean; the error itself is dropped, and each call
 * gets its own instance.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object SocketBeanFallback2 : (Throwable) -> BaseSocketBean {
    fun fallback(throwable: Throwable): BaseSocketBean = BaseSocketBean()

    override fun invoke(throwable: Throwable): BaseSocketBean = fallback(throwable)
}
