/*
 * Turns any error from the convert-record request into a new empty BaseSocketBean, so the stream
 * emits a value instead of failing.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

class ErrorToSocketBeanMapper : (Throwable) -> BaseSocketBean {
    override fun invoke(throwable: Throwable): BaseSocketBean =
        toEmptySocketBean(throwable)

    internal fun toEmptySocketBean(throwable: Throwable): BaseSocketBean {
        return BaseSocketBean()
    }

    companion object {
        val INSTANCE = ErrorToSocketBeanMapper()
    }
}
