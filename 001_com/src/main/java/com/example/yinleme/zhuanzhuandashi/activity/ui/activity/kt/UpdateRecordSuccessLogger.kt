/*
 * Logs a fixed success message under the "upDownRecord" tag whenever a BaseSocketBean arrives,
 * without reading the bean's contents.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import unnamed.LogUtil

/**
 * 更新下载状态成功时输出日志。
 */
object UpdateRecordSuccessLogger : (BaseSocketBean) -> Unit {
    override fun invoke(bean: BaseSocketBean) {
        LogUtil.log("upDownRecord", "更新下载状态成功")
    }
}
