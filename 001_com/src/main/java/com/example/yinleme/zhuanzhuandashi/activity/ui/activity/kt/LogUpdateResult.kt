/*
 * Logs a fixed message under the upRecord tag for each result; the bean itself is never read.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

import unnamed.LogUtil

object LogUpdateResult : (BaseSocketBean) -> Unit {
    override fun invoke(bean: BaseSocketBean) {
        LogUtil.log("upRecord", "更新结果的key1：")
    }
}
