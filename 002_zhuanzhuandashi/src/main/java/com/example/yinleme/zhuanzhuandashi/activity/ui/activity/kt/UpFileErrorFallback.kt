/*
 * Error fallback that maps any Throwable to a fresh, default UpFileBean.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.UpFileBean

object UpFileErrorFallback : Function1<Throwable, UpFileBean> {
    override fun invoke(it: Throwable): UpFileBean = UpFileBean()
}
