/*
 * Maps any Throwable to a new, empty ServiceAddressBean so a failed address request still yields a
 * value. The throwable itself is ignored.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean

object PiLiangErrorToServiceAddress : (Throwable) -> ServiceAddressBean {

    fun createEmptyServiceAddress(throwable: Throwable): ServiceAddressBean {
        return ServiceAddressBean()
    }

    override fun invoke(throwable: Throwable): ServiceAddressBean {
        return createEmptyServiceAddress(throwable)
    }

}
