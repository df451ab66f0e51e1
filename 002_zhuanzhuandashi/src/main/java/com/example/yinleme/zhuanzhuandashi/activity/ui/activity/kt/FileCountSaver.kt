/*
 * Copies a FileCountBean's data into App.dailyLimitTotal only when the bean is non-null and its code equals 1.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

internal object FileCountSaver : (FileCountBean?) -> Unit {
    override fun invoke(it: FileCountBean?) {
        if (it != null && it.code == 1) {
            App.dailyLimitTotal = it.data
        }
    }

    fun save(bean: FileCountBean?) = invoke(bean)
}
