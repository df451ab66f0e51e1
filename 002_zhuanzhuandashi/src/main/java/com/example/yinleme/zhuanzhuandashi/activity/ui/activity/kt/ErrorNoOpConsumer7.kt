/*
 * Ignores whatever Throwable it receives, with no log and no rethrow.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

object ErrorNoOpConsumer7 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // ignore
    }
}
