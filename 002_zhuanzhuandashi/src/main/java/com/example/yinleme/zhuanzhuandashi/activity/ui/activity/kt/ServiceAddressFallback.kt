/*
 * Replaces any service-address request error with an empty ServiceAddressBean, which
 * PdfToWordActivity then handles in doOnNext.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean

object ServiceAddressFallback : (Throwable) -> ServiceAddressBean {
    override fun invoke(throwable: Throwable): ServiceAddressBean {
        return ServiceAddressBean()
    }
}
