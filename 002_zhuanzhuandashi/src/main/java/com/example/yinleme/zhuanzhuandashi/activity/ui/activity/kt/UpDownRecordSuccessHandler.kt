/*
 * Logs a debug line when the download-state update reply arrives; the reply's content is not
 * checked.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import unnamed.LogUtil

object UpDownRecordSuccessHandler : (BaseSocketBean) -> Unit {
  override fun invoke(bean: BaseSocketBean) {
    LogUtil.log("upDownRecord", "更新下载状态成功")
  }
}
