/*
 * Ignores any error from the usage-statistics request.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

internal object UsageErrorHandler : kotlin.jvm.functions.Function1<Throwable, kotlin.Unit>
{
    override fun invoke(throwable: Throwable) { return }
}
