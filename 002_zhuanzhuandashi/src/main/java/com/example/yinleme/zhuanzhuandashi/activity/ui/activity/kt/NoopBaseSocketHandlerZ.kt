/*
 * Ignores the reply to the file-state update request.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object NoopBaseSocketHandlerZ : (BaseSocketBean) -> Unit {
  override fun invoke(bean: BaseSocketBean) {}
}
