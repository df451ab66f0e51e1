/*
 * Turns any Throwable into a new, empty BaseSocketBean. invoke delegates to toBaseSocketBean,
 * which ignores the error and returns a fresh instance on every call.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

/**
 * 请求出错时返回空的 BaseSocketBean。
 */
internal object BaseSocketBeanFallbackMapper : (Throwable) -> BaseSocketBean {
    fun toBaseSocketBean(throwable: Throwable): BaseSocketBean = BaseSocketBean()

    override fun invoke(throwable: Throwable): BaseSocketBean = toBaseSocketBean(throwable)
}
