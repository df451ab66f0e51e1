/*
 * Turns any Throwable into a new, empty ServiceAddressBean. invoke delegates to
 * toServiceAddressBean, which ignores the error and returns a fresh instance.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean

/**
 * 请求出错时返回空的 ServiceAddressBean。
 */
internal object ServiceAddressFallback : (Throwable) -> ServiceAddressBean {
    fun toServiceAddressBean(throwable: Throwable): ServiceAddressBean = ServiceAddressBean()

    override fun invoke(throwable: Throwable): ServiceAddressBean = toServiceAddressBean(throwable)
}
