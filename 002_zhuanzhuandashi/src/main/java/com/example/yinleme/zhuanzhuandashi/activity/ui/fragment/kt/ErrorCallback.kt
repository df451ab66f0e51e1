/*
 * A shared no-op error handler; any Throwable passed to it is discarded.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

/**
 * 错误回调，忽略异常
 */
object ErrorCallback : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
