/*
 * Maps any Throwable to a new default FileCountBean, discarding the error itself.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

internal object ThrowableToFileCount : (Throwable) -> FileCountBean {
    override fun invoke(it: Throwable): FileCountBean {
        return FileCountBean()
    }
}
