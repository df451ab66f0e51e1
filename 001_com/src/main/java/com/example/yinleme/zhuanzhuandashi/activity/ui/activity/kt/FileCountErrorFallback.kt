/*
 * Turns any throwable into a new, empty FileCountBean, discarding the error details.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

object FileCountErrorFallback : (Throwable) -> FileCountBean {
    override fun invoke(throwable: Throwable): FileCountBean = FileCountBean()
}
