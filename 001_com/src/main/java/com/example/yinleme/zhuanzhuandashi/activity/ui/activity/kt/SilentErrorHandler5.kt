/*
 * Swallows each Throwable it is given without logging or rethrowing it.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

/**
 * 忽略异常。
 */
object SilentErrorHandler5 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
