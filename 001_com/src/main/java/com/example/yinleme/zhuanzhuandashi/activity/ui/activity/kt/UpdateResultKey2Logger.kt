/*
 * Error callback that ignores the Throwable and logs a fixed key2 message under the upRecord tag.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import unnamed.LogUtil

/**
 * 更新结果的 key 失败时记录日志。
 */
internal object UpdateResultKey2Logger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogUtil.log("upRecord", "更新结果的key2：")
    }
}
