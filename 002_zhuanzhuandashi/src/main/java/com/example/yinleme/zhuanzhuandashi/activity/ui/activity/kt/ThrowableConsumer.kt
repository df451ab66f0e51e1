/*
 * Accepts a nullable Throwable, including null, and returns Unit.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

internal object ThrowableConsumer : (Throwable?) -> Unit {
    // The error is ignored.
    override fun invoke(it: Throwable?) {
    }
}
