/*
 * Accepts a BaseSocketBean, or null, and does nothing with it; invoke only forwards to
 * onSocketMessage, whose body is empty.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object SocketBeanNoOpConsumer : (BaseSocketBean?) -> Unit {
    fun onSocketMessage(bean: BaseSocketBean?) {
        // ignore
    }

    override fun invoke(bean: BaseSocketBean?) {
        onSocketMessage(bean)
    }
}
