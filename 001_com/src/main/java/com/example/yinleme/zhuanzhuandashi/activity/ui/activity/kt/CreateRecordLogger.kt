/*
 * Success callback that serializes the received BaseSocketBean with Gson and logs it without a
 * tag. invoke only forwards to logCreateRecord.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.google.gson.Gson
import unnamed.LogUtil

/**
 * 记录创建记录的返回结果。
 */
internal object CreateRecordLogger : (BaseSocketBean) -> Unit {
    fun logCreateRecord(bean: BaseSocketBean) {
        // A new Gson instance is built on each call.
        LogUtil.log("createRecord创建：" + Gson().toJson(bean))
    }

    override fun invoke(bean: BaseSocketBean) {
        logCreateRecord(bean)
    }
}
