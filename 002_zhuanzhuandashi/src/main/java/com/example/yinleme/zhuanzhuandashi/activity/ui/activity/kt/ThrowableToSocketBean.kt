/*
 * Maps any Throwable to a new default-constructed BaseSocketBean, so a failure still yields a
 * value.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

internal object ThrowableToSocketBean : (Throwable) -> BaseSocketBean {
    override fun invoke(it: Throwable): BaseSocketBean {
        return BaseSocketBean()
    }
}
