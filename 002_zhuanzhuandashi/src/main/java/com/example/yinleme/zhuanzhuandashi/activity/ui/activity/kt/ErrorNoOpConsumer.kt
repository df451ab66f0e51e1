/*
 * Discards every Throwable it receives, so failures pass silently.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

/**
 * 空错误回调。
 */
object ErrorNoOpConsumer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // ignore
    }
}
