/*
 * Turns a record-creation response into a Boolean for the wrapped callback. It logs the bean as
 * JSON under "upRecord", then passes true only when code equals 1; for example, code 0 gives
 * false.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.google.gson.Gson

import kotlin.jvm.internal.Lambda

import unnamed.LogUtil

class RecordCreatedCallback(private val callback: (Any?) -> Any?) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(bean: Any?): Any {
        onRecordCreated(bean as BaseSocketBean)
        return Unit
    }

    fun onRecordCreated(bean: BaseSocketBean) {
        LogUtil.log("upRecord", "createRecord3：" + Gson().toJson(bean))
        callback.invoke(bean.code == 1)
    }
}
