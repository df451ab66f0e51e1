/*
 * Receives the convert-record response and does nothing with it. INSTANCE is the copy passed to
 * doOnNext.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

class SocketBeanConsumer : (BaseSocketBean) -> Unit {
    override fun invoke(baseSocketBean: BaseSocketBean) {
        // The response is not used.
    }

    companion object {
        @JvmField
        val INSTANCE = SocketBeanConsumer()
    }
}
