/*
 * Logs a fixed success message for every bean it receives, including the empty bean
 * ErrorToSocketBeanMapperConvert emits in place of an error.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import unnamed.LogUtil

class UpdateSuccessConsumer : (BaseSocketBean) -> Unit {
    override fun invoke(socketBean: BaseSocketBean) = logUpdateSuccess(socketBean)

    internal fun logUpdateSuccess(socketBean: BaseSocketBean) {
        LogUtil.log("更新成功!")
    }

    companion object {
        val INSTANCE = UpdateSuccessConsumer()
    }
}
