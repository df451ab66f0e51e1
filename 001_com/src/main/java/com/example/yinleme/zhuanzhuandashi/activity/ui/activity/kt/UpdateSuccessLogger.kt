/*
 * Success callback for a BaseSocketBean. invoke forwards to logUpdateSuccess, which logs the
 * message given at construction under the upDownRecord tag.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import unnamed.LogUtil

/**
 * 更新下载状态成功后记录日志。
 */
internal class UpdateSuccessLogger(private val message: String) : (BaseSocketBean) -> Unit {
    fun logUpdateSuccess(bean: BaseSocketBean) {
        // The bean is ignored, so every call logs the same text.
        LogUtil.log("upDownRecord", "piliang更新下载状态成功:$message")
    }

    override fun invoke(bean: BaseSocketBean) {
        logUpdateSuccess(bean)
    }
}
