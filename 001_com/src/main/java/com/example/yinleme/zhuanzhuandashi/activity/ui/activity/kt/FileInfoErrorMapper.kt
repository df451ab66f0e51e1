/*
 * Replaces any file-state request error with a new, empty BaseSocketBean, so the stream completes
 * normally.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

internal object FileInfoErrorMapper : kotlin.jvm.functions.Function1<Throwable, BaseSocketBean>
{
    override fun invoke(it: Throwable): BaseSocketBean = BaseSocketBean()
}
