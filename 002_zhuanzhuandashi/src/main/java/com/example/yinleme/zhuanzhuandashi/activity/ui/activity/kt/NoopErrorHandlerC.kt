/*
 * Ignores any error it receives; used as a stream's doOnError action.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

object NoopErrorHandlerC : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {}
}
