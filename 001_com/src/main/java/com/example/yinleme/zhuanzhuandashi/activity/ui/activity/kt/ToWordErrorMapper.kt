/*
 * Replaces any error with a new empty ToWordBean, and the exception itself is dropped.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.ToWordBean

/**
 * 出错时返回空的 ToWordBean。
 */
object ToWordErrorMapper : (Throwable) -> ToWordBean {
    override fun invoke(throwable: Throwable): ToWordBean {
        return ToWordBean()
    }
}
