/*
 * Maps any Throwable to false for the wrapped callback, matching the false that
 * RecordCreatedCallback sends for a code other than 1.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import kotlin.jvm.internal.Lambda

class ErrorToFalseCallback(private val callback: (Any?) -> Any?) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(throwable: Any?): Any {
        invoke(throwable as Throwable)
        return Unit
    }

    fun invoke(e: Throwable) {
        callback.invoke(false)
    }
}
