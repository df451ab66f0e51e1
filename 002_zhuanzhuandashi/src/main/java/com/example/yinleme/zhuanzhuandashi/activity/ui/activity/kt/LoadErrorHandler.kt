/*
 * Error path matching FileCountResultHandler: the same cadFiles call unless source is 1, then a
 * fixed error toast.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import unnamed.ToastUtil

class LoadErrorHandler(
    private val source: Int,
    private val activity: FileListActivity
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (source != 1) activity.cadFiles()
        ToastUtil.show("服务异常!")
    }
}
