/*
 * Logs every BaseSocketBean received after a record is created, serialising the whole bean to JSON
 * with a new Gson instance on each call.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.google.gson.Gson

import kotlin.jvm.internal.Lambda

import unnamed.LogUtil

object CreateRecordLogger : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        logCreateRecord(p1 as BaseSocketBean)
        return Unit
    }

    fun logCreateRecord(bean: BaseSocketBean) {
        LogUtil.log("createRecord创建：" + Gson().toJson(bean))
    }
}
