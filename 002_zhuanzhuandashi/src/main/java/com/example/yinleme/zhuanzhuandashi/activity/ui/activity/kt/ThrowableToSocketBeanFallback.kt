/*
 * Maps any Throwable to a new default BaseSocketBean, the same as ThrowableToSocketBean.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

internal object ThrowableToSocketBeanFallback : (Throwable) -> BaseSocketBean {
    override fun invoke(it: Throwable): BaseSocketBean {
        return BaseSocketBean()
    }
}
