/*
 * Turns any error into a freshly built, empty CheckFileResultBean, so callers always get a value.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.CheckFileResultBean

/**
 * 出错时的降级回调（返回空对象）。
 */
object CheckFileResultFallback : (Throwable) -> CheckFileResultBean {
    /**
     * The throwable is ignored, and every call builds a new bean.
     */
    fun fallback(throwable: Throwable): CheckFileResultBean = CheckFileResultBean()

    override fun invoke(throwable: Throwable): CheckFileResultBean = fallback(throwable)
}
