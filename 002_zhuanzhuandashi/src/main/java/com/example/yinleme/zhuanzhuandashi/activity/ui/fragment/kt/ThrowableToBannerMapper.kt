/*
 * Maps any Throwable to a new default BannerBean, returned as its BaseSocketBean supertype,
 * ignoring the error.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.example.yinleme.zhuanzhuandashi.bean.BannerBean
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object ThrowableToBannerMapper : Function1<Throwable, BaseSocketBean> {
    override fun invoke(it: Throwable): BaseSocketBean {
        return BannerBean()
    }
}
