/*
 * Handles a file-count response for FileListActivity: cadFiles runs first unless source is 1, then
 * code 1 passes the remaining count on, other codes toast msg, and null toasts a generic error.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import unnamed.LogUtil
import unnamed.ToastUtil

class FileCountResultHandler(
    private val source: Int,
    private val activity: FileListActivity
) : (FileCountBean?) -> Unit {
    override fun invoke(fileCountBean: FileCountBean?) {
        if (source != 1) activity.cadFiles()
        fileCountBean?.let {
            // For example, totalUseCount 10 and data 3 give setSelectedIndex(7).
            if (it.code == 1) {
                LogUtil.log("upRecord", "已用次数：" + it.data)
                // remaining count = total allowed minus used
                activity.setSelectedIndex(App.fileLimitNum - it.data)
            } else {
                ToastUtil.show(it.msg)
            }
        } ?: ToastUtil.show("服务异常!")
    }
}
