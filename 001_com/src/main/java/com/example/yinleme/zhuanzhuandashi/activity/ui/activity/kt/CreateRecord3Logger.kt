/*
 * Success callback that serializes the BaseSocketBean with a new Gson instance. It logs the result
 * under the upRecord tag with a createRecord3 prefix, and invoke just forwards to
 * logCreateRecord3.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.google.gson.Gson
import unnamed.LogUtil

/**
 * 记录 createRecord3 的返回结果。
 */
internal object CreateRecord3Logger : (BaseSocketBean) -> Unit {
    fun logCreateRecord3(bean: BaseSocketBean) {
        LogUtil.log("upRecord", "createRecord3：" + Gson().toJson(bean))
    }

    override fun invoke(bean: BaseSocketBean) {
        logCreateRecord3(bean)
    }
}
