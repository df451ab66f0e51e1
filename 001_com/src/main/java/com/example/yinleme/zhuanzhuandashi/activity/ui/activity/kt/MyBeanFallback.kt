/*
 * Swaps any Throwable for a freshly constructed MyBean, discarding the error details.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.MyBean

internal object MyBeanFallback : Function1<Throwable, MyBean> {
    fun toEmptyMyBean(throwable: Throwable): MyBean {
        return MyBean()
    }

    override fun invoke(throwable: Throwable): MyBean {
        return toEmptyMyBean(throwable)
    }
}
