/*
 * Receives the conversion-report reply and drops it without reading it.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

internal object ReportNextHandler : kotlin.jvm.functions.Function1<BaseSocketBean, kotlin.Unit>
{
    override fun invoke(bean: BaseSocketBean) { return }
}
