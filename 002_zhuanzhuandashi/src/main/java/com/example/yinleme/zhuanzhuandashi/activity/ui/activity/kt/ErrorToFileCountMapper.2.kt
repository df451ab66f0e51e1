/*
 * Turns any file-count request error into a fresh FileCountBean, ignoring the throwable.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

object ErrorToFileCountMapper {
    fun convert(throwable: Throwable): FileCountBean = FileCountBean()
}
