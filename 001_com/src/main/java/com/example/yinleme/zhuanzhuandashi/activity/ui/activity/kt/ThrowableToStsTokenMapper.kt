/*
 * Maps any throwable to a newly built default STSTokenBean, whatever the error was.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.STSTokenBean

object ThrowableToStsTokenMapper {
    fun mapError(throwable: Throwable): STSTokenBean = STSTokenBean()
}
