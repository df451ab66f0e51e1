/*
 * Maps an error to a fresh MyBean, setting code 401 when the error's text contains 401.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.MyBean

object UnauthorizedBeanMapper : (Throwable) -> MyBean {
    override fun invoke(throwable: Throwable): MyBean {
        val bean = MyBean()
        if (throwable.toString().contains("401")) bean.code = 401
        return bean
    }
}
