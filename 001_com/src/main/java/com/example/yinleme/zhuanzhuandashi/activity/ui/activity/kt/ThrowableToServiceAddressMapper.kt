/*
 * Maps any throwable to a newly built default ServiceAddressBean, so callers always receive a
 * bean.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean

object ThrowableToServiceAddressMapper {
    fun mapError(throwable: Throwable): ServiceAddressBean = ServiceAddressBean()
}
