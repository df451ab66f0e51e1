/*
 * Discards every Throwable handed to it without logging or rethrowing.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

/**
 * 忽略异常。
 */
object SilentErrorHandler2 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
