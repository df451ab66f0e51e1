/*
 * Maps a failed server-address request to an empty ServiceAddressBean, which is handled in
 * doOnNext.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean

object ServiceAddressErrorMapper : (Throwable) -> ServiceAddressBean {
  override fun invoke(throwable: Throwable): ServiceAddressBean {
    return ServiceAddressBean()
  }
}
