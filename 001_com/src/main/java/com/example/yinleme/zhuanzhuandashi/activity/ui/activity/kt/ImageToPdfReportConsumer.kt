/*
 * On each BaseSocketBean result, marks the held FileInForBean's key with state "3" through the
 * ImageToPdfActivity and ignores the bean itself.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean

/**
 * 来源不是 imagetopdf 时，将文件状态更新为 "3"。
 */
class ImageToPdfReportConsumer(
    private val source: String,
    private val activity: ImageToPdfActivity,
    private val fileBean: FileInForBean
) : (BaseSocketBean) -> Unit {
    override fun invoke(bean: BaseSocketBean) {
        // The match is exact and case-sensitive, so only "imagetopdf" skips the update.
        if (source != "imagetopdf") {
            activity.updateFileState("3", fileBean.key)
        }
    }
}
