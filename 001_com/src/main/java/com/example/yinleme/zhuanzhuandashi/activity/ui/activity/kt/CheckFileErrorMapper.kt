/*
 * Maps any Throwable to a freshly built empty CheckFileResultBean, discarding the error so callers
 * still receive a result.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.CheckFileResultBean

/**
 * 出错时返回空的 CheckFileResultBean。
 */
object CheckFileErrorMapper : (Throwable) -> CheckFileResultBean {
    override fun invoke(throwable: Throwable): CheckFileResultBean {
        return CheckFileResultBean()
    }
}
