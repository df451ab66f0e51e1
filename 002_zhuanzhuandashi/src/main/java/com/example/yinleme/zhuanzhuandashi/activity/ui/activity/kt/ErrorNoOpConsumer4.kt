/*
 * Discards every Throwable passed to it, so the error goes unreported.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

object ErrorNoOpConsumer4 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // ignore
    }
}
