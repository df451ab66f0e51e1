/*
 * Turns any Throwable into a new, empty CheckFileResultBean, so an error path still produces a
 * result.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.CheckFileResultBean

/**
 * 请求出错时返回空的 CheckFileResultBean。
 */
internal object CheckFileResultFallback : (Throwable) -> CheckFileResultBean {
    /**
     * The throwable is never read, and each call returns a separate instance.
     */
    fun toCheckFileResultBean(throwable: Throwable): CheckFileResultBean = CheckFileResultBean()

    override fun invoke(throwable: Throwable): CheckFileResultBean = toCheckFileResultBean(throwable)
}
