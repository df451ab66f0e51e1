/*
 * Maps any Throwable to a new empty UpFilesBean and discards the exception, so the caller always
 * gets a value.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.UpFilesBean

/**
 * 出错时返回空的 UpFilesBean。
 */
object UpFilesErrorMapper : (Throwable) -> UpFilesBean {
    override fun invoke(throwable: Throwable): UpFilesBean {
        return UpFilesBean()
    }
}
