/*
 * Ignores the reply it receives; used as a stream's doOnNext action.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object NoopBaseSocketHandlerC : (BaseSocketBean) -> Unit {
  override fun invoke(bean: BaseSocketBean) {}
}
