/*
 * Logs a fixed upRecord message on any error, without reading the Throwable.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import unnamed.LogUtils

internal object UpRecordKey2Logger : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        LogUtils.logTag("upRecord", "更新结果的key2：")
    }
}
