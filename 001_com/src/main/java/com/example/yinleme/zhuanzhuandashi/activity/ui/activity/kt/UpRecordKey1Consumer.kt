/*
 * Takes a BaseSocketBean result and writes one fixed line under the upRecord log tag.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import unnamed.LogUtil

object UpRecordKey1Consumer {
    fun logUpRecordKey1(bean: BaseSocketBean) {
        LogUtil.log("upRecord", "更新结果的key1：")
    }
}
