/*
 * Ignores any error from the conversion-report request.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

internal object ReportErrorHandler : kotlin.jvm.functions.Function1<Throwable, kotlin.Unit>
{
    override fun invoke(throwable: Throwable) { return }
}
