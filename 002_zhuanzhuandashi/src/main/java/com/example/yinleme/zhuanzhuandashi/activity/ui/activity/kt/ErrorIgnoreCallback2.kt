/*
 * Error callback that casts its argument to Throwable and discards it, taking no further action.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import kotlin.jvm.internal.Lambda

object ErrorIgnoreCallback2 : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(throwable: Any?): Any {
        invoke(throwable as Throwable)
        return Unit
    }

    fun invoke(e: Throwable) {
    }
}
