/*
 * Success callback that logs a fixed key1 message under the upRecord tag. The received bean is
 * ignored, and invoke simply forwards to logUpdateKey1.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import unnamed.LogUtil

/**
 * 更新结果的 key 成功时记录日志。
 */
internal object UpdateResultKey1Logger : (BaseSocketBean) -> Unit {
    fun logUpdateKey1(bean: BaseSocketBean) {
        LogUtil.log("upRecord", "更新结果的key1：")
    }

    override fun invoke(bean: BaseSocketBean) {
        logUpdateKey1(bean)
    }
}
