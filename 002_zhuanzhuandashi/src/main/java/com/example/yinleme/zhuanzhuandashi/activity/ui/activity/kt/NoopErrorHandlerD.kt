/*
 * Ignores errors from the conversion-record stream.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

object NoopErrorHandlerD : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {}
}
