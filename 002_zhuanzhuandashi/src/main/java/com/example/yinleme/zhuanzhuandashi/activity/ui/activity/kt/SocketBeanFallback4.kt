/*
 * Maps every error to a fresh, empty BaseSocketBean; the Throwable is never inspected, and no
 * instance is reused.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object SocketBeanFallback4 : (Throwable) -> BaseSocketBean {
    fun fallback(throwable: Throwable): BaseSocketBean = BaseSocketBean()

    override fun invoke(throwable: Throwable): BaseSocketBean = fallback(throwable)
}
