/*
 * Receives the file-state reply and does nothing with it; the result is dropped.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

internal object FileInfoNextHandler : kotlin.jvm.functions.Function1<BaseSocketBean, kotlin.Unit>
{
    override fun invoke(bean: BaseSocketBean) { return }
}
