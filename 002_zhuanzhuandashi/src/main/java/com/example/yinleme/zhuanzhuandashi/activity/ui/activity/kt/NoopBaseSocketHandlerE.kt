/*
 * Ignores the reply to the conversion-record request.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object NoopBaseSocketHandlerE : (BaseSocketBean) -> Unit {
  override fun invoke(bean: BaseSocketBean) {}
}
