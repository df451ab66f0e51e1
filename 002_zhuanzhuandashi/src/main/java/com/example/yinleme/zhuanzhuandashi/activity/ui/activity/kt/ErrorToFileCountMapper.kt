/*
 * Maps a failed file-count request to a new empty FileCountBean, which FileCountConsumer still
 * checks for code 1.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

class ErrorToFileCountMapper : (Throwable) -> FileCountBean {
    override fun invoke(throwable: Throwable): FileCountBean = toEmptyFileCount(throwable)

    internal fun toEmptyFileCount(throwable: Throwable): FileCountBean {
        return FileCountBean()
    }

    companion object {
        val INSTANCE = ErrorToFileCountMapper()

        fun convert(throwable: Throwable): FileCountBean = FileCountBean()
    }
}
