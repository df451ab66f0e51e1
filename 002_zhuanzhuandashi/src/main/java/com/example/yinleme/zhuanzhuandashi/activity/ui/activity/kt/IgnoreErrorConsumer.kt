/*
 * Error callback that swallows every throwable without logging or rethrowing it.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

object IgnoreErrorConsumer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = Unit
}
