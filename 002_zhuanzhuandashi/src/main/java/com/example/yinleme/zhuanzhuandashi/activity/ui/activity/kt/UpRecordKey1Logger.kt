/*
 * Logs a fixed upRecord message whenever a result arrives; the bean, null included, is never read.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

import unnamed.LogUtil

internal object UpRecordKey1Logger : (BaseSocketBean?) -> Unit {
    override fun invoke(it: BaseSocketBean?) {
        LogUtil.log("upRecord", "更新结果的key1：")
    }
}
