/*
 * Logs a fixed upRecord message on any error, without reading the Throwable.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import unnamed.LogUtil

internal object UpRecordKey2Logger : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        LogUtil.log("upRecord", "更新结果的key2：")
    }
}
