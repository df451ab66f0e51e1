/*
 * Turns any failure into a new empty ServiceAddressBean, so an error path yields a value instead
 * of throwing.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean

/**
 * 出错时返回空的 ServiceAddressBean。
 */
object ServiceAddressErrorMapper : (Throwable) -> ServiceAddressBean {
    override fun invoke(throwable: Throwable): ServiceAddressBean {
        return ServiceAddressBean()
    }
}
