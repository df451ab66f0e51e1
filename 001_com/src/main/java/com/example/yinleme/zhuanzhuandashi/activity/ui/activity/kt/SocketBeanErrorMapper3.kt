/*
 * Turns every Throwable into a new default BaseSocketBean without keeping the error's type or
 * message.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

/**
 * 出错时返回空的 BaseSocketBean。
 */
object SocketBeanErrorMapper3 : (Throwable) -> BaseSocketBean {
    override fun invoke(throwable: Throwable): BaseSocketBean {
        return BaseSocketBean()
    }
}
