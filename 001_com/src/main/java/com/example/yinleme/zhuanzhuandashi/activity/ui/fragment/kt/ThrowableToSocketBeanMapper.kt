/*
 * Turns any Throwable into a fresh, empty BaseSocketBean, so an error path yields a default value
 * instead of an exception.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

/**
 * 将 Throwable 映射为空的 BaseSocketBean
 */
object ThrowableToSocketBeanMapper : (Throwable) -> BaseSocketBean {
    fun toSocketBean(throwable: Throwable): BaseSocketBean {
        return BaseSocketBean()
    }

    /**
     * Implementing invoke lets the object be passed wherever a (Throwable) -> BaseSocketBean
     * function is expected.
     */
    override fun invoke(throwable: Throwable): BaseSocketBean {
        return toSocketBean(throwable)
    }
}
