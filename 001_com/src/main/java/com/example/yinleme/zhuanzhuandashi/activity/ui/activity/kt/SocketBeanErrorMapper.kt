/*
 * Maps any Throwable to a new empty BaseSocketBean, so the failure shows only as default fields.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

/**
 * 出错时返回空的 BaseSocketBean。
 */
object SocketBeanErrorMapper : (Throwable) -> BaseSocketBean {
    override fun invoke(throwable: Throwable): BaseSocketBean {
        return BaseSocketBean()
    }
}
