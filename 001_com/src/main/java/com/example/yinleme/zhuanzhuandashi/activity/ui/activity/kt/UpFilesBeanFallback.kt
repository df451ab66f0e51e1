/*
 * Turns any Throwable into a new, empty UpFilesBean. invoke delegates to toUpFilesBean, which
 * ignores the error and builds a fresh instance on every call.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.UpFilesBean

/**
 * 请求出错时返回空的 UpFilesBean。
 */
internal object UpFilesBeanFallback : (Throwable) -> UpFilesBean {
    fun toUpFilesBean(throwable: Throwable): UpFilesBean = UpFilesBean()

    override fun invoke(throwable: Throwable): UpFilesBean = toUpFilesBean(throwable)
}
