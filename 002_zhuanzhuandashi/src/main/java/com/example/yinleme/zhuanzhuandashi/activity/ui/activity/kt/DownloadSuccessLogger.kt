/*
 * Logs one fixed success message under the "upDownRecord" tag each time it is invoked; the bean,
 * which may be null, is never read.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import unnamed.LogUtil

object DownloadSuccessLogger : (BaseSocketBean?) -> Unit {
    fun onDownloadSuccess(bean: BaseSocketBean?) {
        LogUtil.log("upDownRecord", "更新下载状态成功")
    }

    override fun invoke(bean: BaseSocketBean?) {
        onDownloadSuccess(bean)
    }
}
