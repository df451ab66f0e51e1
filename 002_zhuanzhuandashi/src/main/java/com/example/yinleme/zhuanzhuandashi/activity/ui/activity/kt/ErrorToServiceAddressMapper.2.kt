/*
 * Serves requestConvert's onErrorReturn, so a failed address lookup reaches doOnNext, where the
 * bean's fields decide the toast.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean

/**
 * 错误转换为空 ServiceAddressBean，并返回
 */
object ErrorToServiceAddressMapper {
    fun convert(throwable: Throwable): ServiceAddressBean = ServiceAddressBean()
}
