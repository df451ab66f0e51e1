/*
 * Maps any error to a new, empty ToWordBean, so a failed call still yields a result.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.ToWordBean

/**
 * 出错时的降级回调（返回空对象）。
 */
object ToWordFallback : (Throwable) -> ToWordBean {
    fun fallback(throwable: Throwable): ToWordBean = ToWordBean()

    override fun invoke(throwable: Throwable): ToWordBean = fallback(throwable)
}
