/*
 * Error callback with an empty invoke, so any Throwable passed in is discarded.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

/**
 * 忽略错误。
 */
internal object NoOpThrowableConsumer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
