/*
 * Replaces an error from the service-address request with a new empty ServiceAddressBean, so
 * startConvert's doOnNext handles it through its code and data checks.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean

class ErrorToServiceAddressMapper : (Throwable) -> ServiceAddressBean {
    override fun invoke(throwable: Throwable): ServiceAddressBean =
        toEmptyServiceAddress(throwable)

    internal fun toEmptyServiceAddress(throwable: Throwable): ServiceAddressBean {
        return ServiceAddressBean()
    }

    companion object {
        val INSTANCE = ErrorToServiceAddressMapper()

        /**
         * 错误转换为空 ServiceAddressBean，并返回
         */
        fun convert(throwable: Throwable): ServiceAddressBean = ServiceAddressBean()
    }
}
