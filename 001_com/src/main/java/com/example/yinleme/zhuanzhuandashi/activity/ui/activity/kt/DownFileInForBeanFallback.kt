package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean

/**
 * 请求出错时返回空的 DownFileInForBean。
 */
internal object DownFileInForBeanFallback : (Throwable) -> DownFileInForBean {
    fun toDownFileInForBean(throwable: Throwable): DownFileInForBean = DownFileInForBean()

    override fun invoke(throwable: Throwable): DownFileInForBean = toDownFileInForBean(throwable)
}
