/*
 * Receives a BaseSocketBean and does nothing with it, so each call has no effect.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

/**
 * 空回调，结果不做处理。
 */
object SocketBeanConsumer2 : (BaseSocketBean) -> Unit {
    override fun invoke(bean: BaseSocketBean) {
    }
}
