/*
 * Swallows every Throwable passed in; nothing is logged or rethrown.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

object ErrorNoOpConsumer2 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // ignore
    }
}
