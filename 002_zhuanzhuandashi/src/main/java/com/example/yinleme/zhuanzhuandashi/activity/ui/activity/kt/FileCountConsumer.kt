/*
 * Copies the server's count into App.dailyLimitTotal only when the bean is non-null and its code is 1.
 * Any other reply leaves the stored count unchanged, so a count of 0 makes the activity fetch it
 * again.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

class FileCountConsumer : (FileCountBean) -> Unit {
    override fun invoke(fileCountBean: FileCountBean) = acceptFileCount(fileCountBean)

    internal fun acceptFileCount(fileCountBean: FileCountBean?) {
        if (fileCountBean == null || fileCountBean.getCode() != 1) {
            return
        }
        App.dailyLimitTotal = fileCountBean.getData()
    }

    companion object {
        val INSTANCE = FileCountConsumer()
    }
}
