/*
 * Maps any throwable to a newly built default FileCountBean, as FileCountErrorMapper does.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

object FileCountFallbackMapper {
    fun mapError(throwable: Throwable): FileCountBean = FileCountBean()
}
