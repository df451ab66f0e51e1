/*
 * Handles the server-address response for one batch item. Only a non-null response with code 1 and
 * non-null data marks the item as status 1. It then refreshes the item's row and passes the
 * address, item, password and view to uploadToServer. Every other case shows the failure state on
 * the view instead.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View

import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean

import unnamed.LogUtil

class PiLiangServiceAddressCallback(
    private val fileInForBean: FileInForBean,
    private val activity: PiLiangActivity,
    private val password: String,
    private val view: View
) : (ServiceAddressBean?) -> Unit {

    fun handleServiceAddress(data: ServiceAddressBean?) {

        if (data != null) {
            if (data.code == 1) {
                if (data.data != null) {

                    fileInForBean.status = 1
                    LogUtil.log("getService index=" + fileInForBean.mindex)

                    activity.fileAdapter?.notifyItemChanged(fileInForBean.mindex)
                    activity.uploadToServer(data, fileInForBean, password, view)

                }else
                {
                    activity.showFailure(view, fileInForBean)
                }
            }else{
                activity.showFailure(view, fileInForBean)
            }
        } else {
            activity.showFailure(view, fileInForBean)
        }
    }

    override fun invoke(response: ServiceAddressBean?) {
        handleServiceAddress(response)
    }
}
