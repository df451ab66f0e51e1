/*
 * Its invoke body is empty, so callers get no log, rethrow or state change.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

/**
 * 忽略异常。
 */
object IgnoreErrorHandler {
    fun invoke(e: Throwable) {
    }
}
