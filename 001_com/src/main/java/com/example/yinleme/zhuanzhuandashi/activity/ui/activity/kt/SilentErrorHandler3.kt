/*
 * Ignores every Throwable it receives, with no log, state change or rethrow.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

/**
 * 忽略异常。
 */
object SilentErrorHandler3 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
