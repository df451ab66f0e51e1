/*
 * On an error, writes one fixed line under the upRecord log tag.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import unnamed.LogUtil

object UpRecordKey2Logger {
    fun invoke(e: Throwable) {
        LogUtil.log("upRecord", "更新结果的key2：")
    }
}
