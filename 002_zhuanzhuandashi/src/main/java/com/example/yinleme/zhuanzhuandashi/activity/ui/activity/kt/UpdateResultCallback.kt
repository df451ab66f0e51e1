/*
 * Converts an update-result response into a Boolean for an optional callback. It logs a fixed
 * "upRecord" message, then passes true only when the bean's code is 1. If the callback is null, it
 * only logs.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

import kotlin.jvm.internal.Lambda

import unnamed.LogUtil

class UpdateResultCallback(private val callback: ((Any?) -> Any?)?) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * 更新结果回调
     */
    override fun invoke(bean: Any?): Any {
        onUpdateResult(bean as BaseSocketBean)
        return Unit
    }

    fun onUpdateResult(bean: BaseSocketBean) {
        LogUtil.log("upRecord", "更新结果的key1：")
        callback?.invoke(bean.code == 1)
    }
}
