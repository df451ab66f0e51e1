/*
 * Swallows every Throwable passed to it, with nothing logged, rethrown or recorded.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

/**
 * 忽略异常。
 */
object SilentErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
