/*
 * Swallows the Throwable given to it; nothing is logged or rethrown.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

object ErrorNoOpConsumer6 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // ignore
    }
}
