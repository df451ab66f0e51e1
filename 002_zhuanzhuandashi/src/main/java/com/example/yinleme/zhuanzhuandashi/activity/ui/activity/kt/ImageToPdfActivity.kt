/*
 * Holds two function objects nested in ImageToPdfActivity: one stores a file count into App only
 * when the response code is 1, and the other turns any error into an empty ServiceAddressBean.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean

class ImageToPdfActivity {
    object FileCountCallback : (FileCountBean?) -> Unit {
override fun invoke(bean: FileCountBean?){
                storeData(bean)
            }
        fun storeData(bean: FileCountBean?) {
    // A null bean or any other code leaves App.fileCount unchanged.
    bean?.takeIf { it.code == 1 }?.let { App.fileCount = it.data }
        }
}
    object ServiceAddressFallback : (Throwable) -> ServiceAddressBean {
override fun invoke(throwable: Throwable): ServiceAddressBean {
                return fallbackAddress(throwable)
            }
        fun fallbackAddress(throwable: Throwable): ServiceAddressBean {
                // 接口获取失败，使用默认地址
    return ServiceAddressBean()
            }
}
}
