/*
 * Maps any Throwable to a new empty FileCountBean, so an error path still yields a value.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

/**
 * 出错时返回空的 FileCountBean。
 */
object FileCountErrorMapper : (Throwable) -> FileCountBean {
    fun mapError(throwable: Throwable): FileCountBean = FileCountBean()

    override fun invoke(throwable: Throwable): FileCountBean {
        return FileCountBean()
    }
}
