/*
 * Accepts a BaseSocketBean and ignores it, giving callers a consumer that does nothing.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

/**
 * 空回调，结果不做处理。
 */
object SocketBeanConsumer : (BaseSocketBean) -> Unit {
    override fun invoke(bean: BaseSocketBean) {
    }

    fun accept(bean: BaseSocketBean) {
        // 结果无需处理
    }
}
