/*
 * Error fallback that maps any Throwable to a fresh, default BaseSocketBean for the stream.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object SocketErrorFallback : Function1<Throwable, BaseSocketBean> {
    override fun invoke(it: Throwable): BaseSocketBean = BaseSocketBean()
}
