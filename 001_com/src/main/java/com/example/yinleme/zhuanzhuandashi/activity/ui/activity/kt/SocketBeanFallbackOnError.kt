/*
 * Maps any throwable to a new, empty BaseSocketBean, so an error still produces a result.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object SocketBeanFallbackOnError : (Throwable) -> BaseSocketBean {
    override fun invoke(throwable: Throwable): BaseSocketBean = BaseSocketBean()
}
