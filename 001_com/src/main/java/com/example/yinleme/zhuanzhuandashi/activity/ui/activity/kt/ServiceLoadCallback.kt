/*
 * Handles the server-address reply for one file. Only a non-null reply with code 1 and non-null
 * data sets file status 1, refreshes the file's row and starts the upload. Every other case
 * reports a failure for this view and file.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import unnamed.LogUtil

internal class ServiceLoadCallback(private val file: FileInForBean, private val activity: PiLiangActivity, private val name: String?, private val view: View) : (ServiceAddressBean?) -> Unit {
    override fun invoke(it: ServiceAddressBean?) {
        if (it != null) {
            if (it.code == 1) {
                if (it.data != null) {
                    file.setStatus(1)
                    LogUtil.log("getService index=" + file.mindex)
                    // The adapter may be null; then no row refresh happens, but the upload still
                    // starts.
                    val adapter = activity.fileAdapter
                    if (adapter != null) {
                        adapter.notifyItemChanged(file.mindex)
                    }
                    activity.uploadToServer(it, file, name, view)
                } else {
                    activity.showFailure(view, file)
                }
            } else {
                activity.showFailure(view, file)
            }
        } else {
            activity.showFailure(view, file)
        }
    }
}
