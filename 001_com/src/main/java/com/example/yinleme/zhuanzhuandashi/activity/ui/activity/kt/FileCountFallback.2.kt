/*
 * Turns any Throwable into a newly constructed FileCountBean, so the error is dropped and a
 * default bean comes back.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

internal object FileCountFallback : Function1<Throwable, FileCountBean> {
    fun toEmptyFileCount(throwable: Throwable): FileCountBean {
        return FileCountBean()
    }

    override fun invoke(p1: Throwable): FileCountBean {
        return toEmptyFileCount(p1)
    }
}
