/*
 * Replaces any error with an empty FileCountBean so the stream still yields a value.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

object FileCountFallback : (Throwable) -> FileCountBean {
    fun toEmptyFileCount(throwable: Throwable): FileCountBean {
        return FileCountBean()
    }

    override fun invoke(throwable: Throwable): FileCountBean = FileCountBean()
}
