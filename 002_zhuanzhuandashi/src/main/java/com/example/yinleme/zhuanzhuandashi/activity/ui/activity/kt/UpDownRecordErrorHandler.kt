/*
 * Logs a debug line when the download-state update stream reports an error.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import unnamed.LogUtil

object UpDownRecordErrorHandler : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    LogUtil.log("upDownRecord", "更新下载状态失败")
  }
}
