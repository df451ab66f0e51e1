/*
 * Gives back a fresh, empty BaseSocketBean for any error, so a failure never leaves the caller
 * without a bean.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object SocketBeanFallback3 : (Throwable) -> BaseSocketBean {
    fun fallback(throwable: Throwable): BaseSocketBean = BaseSocketBean()

    override fun invoke(throwable: Throwable): BaseSocketBean = fallback(throwable)
}
