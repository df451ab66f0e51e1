/*
 * Replaces any conversion-report request error with a new, empty BaseSocketBean.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

internal object ReportErrorMapper : kotlin.jvm.functions.Function1<Throwable, BaseSocketBean>
{
    override fun invoke(it: Throwable): BaseSocketBean = BaseSocketBean()
}
