/*
 * Copies the response data into App.dailyLimitTotal only when the bean is non-null with code 1;
 * otherwise nothing changes.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

object FileCountStore : (FileCountBean?) -> Unit {
    override fun invoke(bean: FileCountBean?) {
        if (bean != null) {
            if (bean.code == 1) {
                App.dailyLimitTotal = bean.data
            }
        }
    }
}
