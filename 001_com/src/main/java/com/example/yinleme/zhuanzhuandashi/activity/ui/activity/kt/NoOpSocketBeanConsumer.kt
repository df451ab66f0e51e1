/*
 * Success callback that accepts a BaseSocketBean and drops it. invoke forwards to
 * onSocketBeanReceived, whose body is empty.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

/**
 * 忽略返回结果。
 */
internal object NoOpSocketBeanConsumer : (BaseSocketBean) -> Unit {
    fun onSocketBeanReceived(bean: BaseSocketBean) {
    }

    override fun invoke(bean: BaseSocketBean) {
        onSocketBeanReceived(bean)
    }
}
