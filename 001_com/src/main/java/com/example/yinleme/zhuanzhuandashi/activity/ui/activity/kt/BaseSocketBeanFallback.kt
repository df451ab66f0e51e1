/*
 * Maps any Throwable to a newly built, empty BaseSocketBean, so an error path yields a default
 * bean instead of an exception.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

internal object BaseSocketBeanFallback : Function1<Throwable, BaseSocketBean> {
    fun toEmptySocketBean(throwable: Throwable): BaseSocketBean {
        return BaseSocketBean()
    }

    /**
     * 请求出错时返回空的 BaseSocketBean。
     */
    fun toBaseSocketBean(throwable: Throwable): BaseSocketBean = BaseSocketBean()

    override fun invoke(throwable: Throwable): BaseSocketBean {
        return toEmptySocketBean(throwable)
    }
}
