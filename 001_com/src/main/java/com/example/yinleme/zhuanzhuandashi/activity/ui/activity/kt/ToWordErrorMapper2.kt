/*
 * Maps any Throwable to a fresh empty ToWordBean and drops the exception, so callers still get a
 * result.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.ToWordBean

/**
 * 出错时返回空的 ToWordBean。
 */
object ToWordErrorMapper2 : (Throwable) -> ToWordBean {
    override fun invoke(throwable: Throwable): ToWordBean {
        return ToWordBean()
    }
}
