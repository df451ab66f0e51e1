/*
 * Maps any throwable to a default DownFileInForBean; the error is discarded, so callers cannot
 * tell failures apart.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean

object DownFileErrorMapper : (Throwable) -> DownFileInForBean {
    override fun invoke(throwable: Throwable): DownFileInForBean {
        return DownFileInForBean()
    }

}
