/*
 * Logs a debug line naming the file key it was built with whenever a download-status reply
 * arrives; the reply itself is not read.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

import unnamed.LogUtil

internal class StatusNextHandler(private val fileKey: String) : kotlin.jvm.functions.Function1<BaseSocketBean, kotlin.Unit>
{
    override fun invoke(bean: BaseSocketBean) {
        LogUtil.log("upDownRecord更新下载状态成功file_key:" + fileKey)
    }
}
