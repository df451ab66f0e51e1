/*
 * Takes a BaseSocketBean that may be null; both entry points do nothing, so any received message
 * is discarded.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object SocketBeanNoOpConsumer2 : (BaseSocketBean?) -> Unit {
    fun onSocketMessage(bean: BaseSocketBean?) {
        // ignore
    }

    override fun invoke(bean: BaseSocketBean?) {
        onSocketMessage(bean)
    }
}
