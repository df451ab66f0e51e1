/*
 * A shared no-op socket listener; every BaseSocketBean passed to it is dropped.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

/**
 * Socket 消息回调，收到的消息不做处理
 */
object SocketCallback : (BaseSocketBean) -> Unit {
    override fun invoke(bean: BaseSocketBean) {}
}
