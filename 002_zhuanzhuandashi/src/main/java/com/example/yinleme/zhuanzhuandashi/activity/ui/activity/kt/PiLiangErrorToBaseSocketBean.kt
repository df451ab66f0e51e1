/*
 * Maps any Throwable to a new, empty BaseSocketBean so an error stream can fall back to a default
 * value. The throwable is ignored.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object PiLiangErrorToBaseSocketBean : (Throwable) -> BaseSocketBean {

    fun createEmptyBaseSocketBean(throwable: Throwable): BaseSocketBean {
        return BaseSocketBean()
    }

    override fun invoke(throwable: Throwable): BaseSocketBean {
        return createEmptyBaseSocketBean(throwable)
    }
}
