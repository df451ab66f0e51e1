/*
 * Replaces any rename request error with a new, empty DownFileInForBean, so the result handler
 * still runs.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean

internal object RenameErrorMapper : kotlin.jvm.functions.Function1<Throwable, DownFileInForBean>
{
    override fun invoke(it: Throwable): DownFileInForBean = DownFileInForBean()
}
