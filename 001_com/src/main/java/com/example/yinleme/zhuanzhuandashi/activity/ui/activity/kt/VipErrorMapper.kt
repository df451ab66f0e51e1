/*
 * Turns a Throwable into a new MyBean, setting code to 401 only when the throwable's text contains
 * 401; otherwise code is left as constructed.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.MyBean

object VipErrorMapper : (Throwable) -> MyBean {

    override fun invoke(throwable: Throwable): MyBean {
        return toVipBean(throwable)
    }

    private fun toVipBean(throwable: Throwable): MyBean {
        return MyBean().apply {
            if (throwable.toString().contains("401")) {
                code = 401
            }
        }
    }
}
