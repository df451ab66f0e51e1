/*
 * Maps any error to a new, empty DownFileInForBean and ignores the Throwable, so the caller still
 * receives a value.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean

/**
 * 出错时的降级回调（返回空对象）。
 */
object DownFileInForBeanFallback : (Throwable) -> DownFileInForBean {
    fun fallback(throwable: Throwable): DownFileInForBean = DownFileInForBean()

    override fun invoke(throwable: Throwable): DownFileInForBean = fallback(throwable)
}
