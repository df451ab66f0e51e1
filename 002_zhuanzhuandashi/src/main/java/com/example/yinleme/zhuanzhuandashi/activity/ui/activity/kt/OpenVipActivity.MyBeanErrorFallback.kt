/*
 * Turns any error into an empty MyBean, with code set to 401 when the error's text contains "401".
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.MyBean

object MyBeanErrorFallback : (Throwable) -> MyBean {
    override fun invoke(throwable: Throwable): MyBean {
        val myBean = MyBean()
        if (throwable.toString().contains("401")) {
            myBean.code = 401
        }
        return myBean
    }
}
