/*
 * Yields a new empty BaseSocketBean for any Throwable, so no error detail reaches the caller.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

/**
 * 出错时返回空的 BaseSocketBean。
 */
object SocketBeanErrorMapper4 : (Throwable) -> BaseSocketBean {
    override fun invoke(throwable: Throwable): BaseSocketBean {
        return BaseSocketBean()
    }
}
