/*
 * Failure counterpart of UpdateResultCallback: it logs a fixed "upRecord" message and passes false
 * to the optional callback, skipping the call when the callback is null.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import kotlin.jvm.internal.Lambda

import unnamed.LogUtil

class UpdateErrorFalseCallback(private val callback: ((Any?) -> Any?)?) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(throwable: Any?): Any {
        invoke(throwable as Throwable)
        return Unit
    }

    fun invoke(e: Throwable) {
        LogUtil.log("upRecord", "更新结果的key2：")
        callback?.invoke(false)
    }
}
