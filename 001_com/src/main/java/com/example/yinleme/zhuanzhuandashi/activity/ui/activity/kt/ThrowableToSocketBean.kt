/*
 * Maps any throwable to a newly built default BaseSocketBean, whatever the error was.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object ThrowableToSocketBean {
    fun mapError(throwable: Throwable): BaseSocketBean = BaseSocketBean()
}
