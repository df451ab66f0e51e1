/*
 * Copies the count into App.fileCount only from a non-null bean whose code is 1.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

object FileCountSaver {
    fun save(bean: FileCountBean?) {
        if (bean != null && bean.code == 1) {
            App.fileCount = bean.data
        }
    }
}
