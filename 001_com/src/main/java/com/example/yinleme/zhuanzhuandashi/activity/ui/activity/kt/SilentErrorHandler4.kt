/*
 * Drops each Throwable it is given, with no logging or other side effect.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

/**
 * 忽略异常。
 */
object SilentErrorHandler4 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
