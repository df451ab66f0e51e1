/*
 * Error callback that casts its argument to Throwable and then discards it, doing nothing else.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import kotlin.jvm.internal.Lambda

object IgnoreErrorHandler : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        invoke(p1 as Throwable)
        return Unit
    }

    fun invoke(e: Throwable) {
    }
}
