/*
 * Turns any error into a default FileCountBean; invoke delegates to toFileCountBean so the object
 * also works as a function value.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

/** Replaces a failed request with an empty [FileCountBean]. */
object FileCountErrorMapper : (Throwable) -> FileCountBean {
    /**
     * Never reads the throwable.
     */
    fun toFileCountBean(throwable: Throwable): FileCountBean =
        throwable.let { FileCountBean() }

    override fun invoke(throwable: Throwable): FileCountBean = toFileCountBean(throwable)
}
