/*
 * Receives a BaseSocketBean as a callback sink, touching no state and returning nothing.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object SocketBeanConsumer {
    fun accept(bean: BaseSocketBean) {
        // 结果无需处理
    }
}
