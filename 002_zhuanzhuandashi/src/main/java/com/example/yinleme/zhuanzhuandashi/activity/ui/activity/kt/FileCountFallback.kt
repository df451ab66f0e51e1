/*
 * Replaces any error with a new, empty FileCountBean; the Throwable is never read, so the cause is
 * lost.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

/**
 * 出错时的降级回调（返回空对象）。
 */
object FileCountFallback : (Throwable) -> FileCountBean {
    fun fallback(throwable: Throwable): FileCountBean = FileCountBean()

    override fun invoke(throwable: Throwable): FileCountBean = fallback(throwable)
}
