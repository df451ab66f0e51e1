/*
 * Takes a Throwable and drops it; no logging or rethrow happens.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

object ErrorNoOpConsumer5 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // ignore
    }
}
