/*
 * Maps any throwable to a newly built default BaseSocketBean, as ThrowableToSocketBean does.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object ThrowableToSocketBeanFallback {
    fun mapError(throwable: Throwable): BaseSocketBean = BaseSocketBean()
}
