/*
 * Maps an error from the convert-status update to a new empty BaseSocketBean, so the chain still
 * emits and reaches UpdateSuccessConsumer.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

class ErrorToSocketBeanMapperConvert : (Throwable) -> BaseSocketBean {
    override fun invoke(throwable: Throwable): BaseSocketBean =
        toEmptySocketBean(throwable)

    internal fun toEmptySocketBean(throwable: Throwable): BaseSocketBean {
        return BaseSocketBean()
    }

    companion object {
        val INSTANCE = ErrorToSocketBeanMapperConvert()
    }
}
