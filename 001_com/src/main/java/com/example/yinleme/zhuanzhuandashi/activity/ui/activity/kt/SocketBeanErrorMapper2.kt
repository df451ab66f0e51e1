/*
 * Returns a fresh empty BaseSocketBean for any Throwable and drops the exception details.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

/**
 * 出错时返回空的 BaseSocketBean。
 */
object SocketBeanErrorMapper2 : (Throwable) -> BaseSocketBean {
    override fun invoke(throwable: Throwable): BaseSocketBean {
        return BaseSocketBean()
    }
}
