/*
 * Logs a failure by writing the throwable's message after a sTSTokenBean label.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import unnamed.LogUtil

object StsTokenErrorLogger {
    fun invoke(e: Throwable) {
        LogUtil.log("sTSTokenBean：${e.message}")
    }
}
