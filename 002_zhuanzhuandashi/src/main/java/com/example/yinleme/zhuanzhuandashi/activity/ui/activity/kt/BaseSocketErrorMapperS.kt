/*
 * Turns a failed conversion-record request into an empty BaseSocketBean so the stream goes on.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object BaseSocketErrorMapperS : (Throwable) -> BaseSocketBean {
  override fun invoke(throwable: Throwable): BaseSocketBean {
    return BaseSocketBean()
  }
}
