/*
 * Returns a newly built, empty UpFilesBean for any error and discards the Throwable, so the
 * failure path still produces a result.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.UpFilesBean

/**
 * 出错时的降级回调（返回空对象）。
 */
object UpFilesFallback : (Throwable) -> UpFilesBean {
    fun fallback(throwable: Throwable): UpFilesBean = UpFilesBean()

    fun fallbackUpFiles(throwable: Throwable): UpFilesBean = UpFilesBean()

    override fun invoke(throwable: Throwable): UpFilesBean = fallback(throwable)
}
