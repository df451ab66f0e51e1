/*
 * Supplies an empty ServiceAddressBean for any throwable, so the failure still produces a result.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean

object ServiceAddressFallback : (Throwable) -> ServiceAddressBean {
    /**
     * 请求出错时返回空的 ServiceAddressBean。
     */
    fun toServiceAddressBean(throwable: Throwable): ServiceAddressBean = ServiceAddressBean()

    override fun invoke(throwable: Throwable): ServiceAddressBean = ServiceAddressBean()
}
