/*
 * Handles a BaseSocketBean result by logging a fixed message under the "upDownRecord" tag, with
 * the string captured at construction appended. The bean is cast but never read.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

import kotlin.jvm.internal.Lambda

import unnamed.LogUtil

class DownloadStatusLogger(private val s: String) :
    Lambda<Any?>(1),
    (Any?) -> Any? {
    override fun invoke(bean: Any?): Any {
        logDownloadSuccess(bean as BaseSocketBean)
        return Unit
    }

    /**
     * Callback for download status success.
     */
    fun logDownloadSuccess(bean: BaseSocketBean) {
        LogUtil.log("upDownRecord", "piliang\u66f4\u65b0\u4e0b\u8f7d\u72b6\u6001\u6210\u529f:$s")
    }
}
