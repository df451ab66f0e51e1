/*
 * Maps any error to a default FileCountBean, callable directly or passed wherever a (Throwable) ->
 * FileCountBean is expected.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

/** Replaces a failed request with an empty [FileCountBean]. */
object FileCountFallbackMapper : (Throwable) -> FileCountBean {
    /**
     * The result never depends on the throwable.
     */
    fun toFileCountBean(throwable: Throwable): FileCountBean =
        throwable.let { FileCountBean() }

    override fun invoke(throwable: Throwable): FileCountBean = toFileCountBean(throwable)
}
