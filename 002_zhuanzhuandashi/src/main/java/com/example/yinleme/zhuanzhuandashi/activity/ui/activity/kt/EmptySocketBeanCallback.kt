/*
 * Success callback that accepts a BaseSocketBean and ignores it. The cast still runs, so any
 * argument that is not a BaseSocketBean throws.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

import kotlin.jvm.internal.Lambda

object EmptySocketBeanCallback : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * No-op callback for socket bean results.
     */
    override fun invoke(bean: Any?): Any {
        ignoreSocketBean(bean as BaseSocketBean)
        return Unit
    }

    fun ignoreSocketBean(bean: BaseSocketBean) {
    }
}
