/*
 * Turns any error into a new, empty ToWordBean without reading the Throwable, so the result path
 * stays non-null.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.ToWordBean

object ToWordFallback2 : (Throwable) -> ToWordBean {
    fun fallback(throwable: Throwable): ToWordBean = ToWordBean()

    override fun invoke(throwable: Throwable): ToWordBean = fallback(throwable)
}
