/*
 * Ignores any Throwable it is given; errors are neither logged nor rethrown.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

object ErrorNoOpConsumer3 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // ignore
    }
}
