/*
 * Produces a fresh, empty BaseSocketBean whatever error arrives; the Throwable is ignored, so a
 * failure looks like an empty reply.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object SocketBeanFallback5 : (Throwable) -> BaseSocketBean {
    fun fallback(throwable: Throwable): BaseSocketBean = BaseSocketBean()

    override fun invoke(throwable: Throwable): BaseSocketBean = fallback(throwable)
}
