/*
 * Ignores errors from the file-state update stream.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

object NoopErrorHandlerF : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {}
}
