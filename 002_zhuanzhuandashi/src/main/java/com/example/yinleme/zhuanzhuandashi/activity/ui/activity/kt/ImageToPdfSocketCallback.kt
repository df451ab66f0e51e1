/*
 * Handles a socket reply for one file by updating that file's conversion state on
 * ImageToPdfActivity.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean

class ImageToPdfSocketCallback(
    private val type: String,
    private val activity: ImageToPdfActivity,
    private val fileBean: FileInForBean
) : (BaseSocketBean?) -> Unit {
    fun onSocketMessage(response: BaseSocketBean?) {
        // The response is never read: type "imagetopdf" does nothing, and any other type sets
        // state "3" for fileBean.key.
        if (type != "imagetopdf") {
            activity.updateFileState("3", fileBean.key)
        }
    }

    override fun invoke(response: BaseSocketBean?) {
        onSocketMessage(response)
    }
}
