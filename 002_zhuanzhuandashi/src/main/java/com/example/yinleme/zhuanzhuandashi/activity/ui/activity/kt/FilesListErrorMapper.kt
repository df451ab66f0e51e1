/*
 * Converts any error into a default FilesListBean, so a failed list request yields an ordinary
 * value instead of an error.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean

/** Replaces a failed request with an empty [FilesListBean]. */
object FilesListErrorMapper : (Throwable) -> FilesListBean {
    /**
     * Never reads the throwable.
     */
    fun toFilesListBean(throwable: Throwable): FilesListBean =
        throwable.let { FilesListBean() }

    override fun invoke(throwable: Throwable): FilesListBean = toFilesListBean(throwable)
}
