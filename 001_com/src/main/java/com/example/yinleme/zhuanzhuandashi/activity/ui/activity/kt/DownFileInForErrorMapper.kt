/*
 * Converts any Throwable into a new empty DownFileInForBean, dropping the error so callers get a
 * default value.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean

/**
 * 出错时返回空的 DownFileInForBean。
 */
object DownFileInForErrorMapper : (Throwable) -> DownFileInForBean {
    override fun invoke(throwable: Throwable): DownFileInForBean {
        return DownFileInForBean()
    }
}
