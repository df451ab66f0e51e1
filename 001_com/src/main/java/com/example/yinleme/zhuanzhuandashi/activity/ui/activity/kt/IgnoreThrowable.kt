/*
 * Swallows any throwable passed to it without logging or rethrowing.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

object IgnoreThrowable : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
