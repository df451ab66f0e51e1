/*
 * Replaces any Throwable with a new BaseSocketBean, so a failed call still produces a default bean
 * for later steps.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

internal object BaseSocketBeanErrorMapper : Function1<Throwable, BaseSocketBean> {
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
