/*
 * Error handler that ignores the Throwable and returns a new default UpFilesBean, so the caller
 * continues with an empty result.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.UpFilesBean

import kotlin.jvm.internal.Lambda

/**
 * Fallback callback for up-files request.
 */
object UpFilesFallback : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any = fallbackUpFiles(p1 as Throwable)

    fun fallbackUpFiles(throwable: Throwable): UpFilesBean = UpFilesBean()
}
