/*
 * Accepts a BaseSocketBean, null included, and ignores it; invoke only calls onSocketMessage,
 * which is empty.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object SocketBeanNoOpConsumer4 : (BaseSocketBean?) -> Unit {
    fun onSocketMessage(bean: BaseSocketBean?) {
        // ignore
    }

    override fun invoke(bean: BaseSocketBean?) {
        onSocketMessage(bean)
    }
}
