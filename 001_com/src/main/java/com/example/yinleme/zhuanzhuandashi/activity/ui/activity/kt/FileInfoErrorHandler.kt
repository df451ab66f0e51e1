/*
 * Ignores any error from the file-state request.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

internal object FileInfoErrorHandler : kotlin.jvm.functions.Function1<Throwable, kotlin.Unit>
{
    override fun invoke(throwable: Throwable) { return }
}
