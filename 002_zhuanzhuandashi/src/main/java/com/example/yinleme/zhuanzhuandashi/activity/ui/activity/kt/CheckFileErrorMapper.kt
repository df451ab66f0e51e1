/*
 * Maps any polling failure to an empty CheckFileResultBean, so the stream delivers an item instead
 * of an error.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.CheckFileResultBean

object CheckFileErrorMapper : (Throwable) -> CheckFileResultBean {
  override fun invoke(throwable: Throwable): CheckFileResultBean {
    return CheckFileResultBean()
  }
}
