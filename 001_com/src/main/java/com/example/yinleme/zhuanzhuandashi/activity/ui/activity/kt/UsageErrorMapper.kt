/*
 * Replaces any usage-statistics request error with a new BannerBean, which the declared type
 * requires to be a BaseSocketBean.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BannerBean
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

internal object UsageErrorMapper : kotlin.jvm.functions.Function1<Throwable, BaseSocketBean>
{
    override fun invoke(it: Throwable): BaseSocketBean = BannerBean()
}
