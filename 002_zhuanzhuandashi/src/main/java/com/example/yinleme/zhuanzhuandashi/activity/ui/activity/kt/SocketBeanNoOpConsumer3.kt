/*
 * Receives a possibly null BaseSocketBean and ignores it; invoke forwards to onSocketMessage,
 * which has an empty body.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object SocketBeanNoOpConsumer3 : (BaseSocketBean?) -> Unit {
    fun onSocketMessage(bean: BaseSocketBean?) {
        // ignore
    }

    override fun invoke(bean: BaseSocketBean?) {
        onSocketMessage(bean)
    }
}
