/*
 * Maps any throwable to a newly built default FileCountBean, whatever the error was.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

object FileCountErrorMapper {
    fun mapError(throwable: Throwable): FileCountBean = FileCountBean()
}
