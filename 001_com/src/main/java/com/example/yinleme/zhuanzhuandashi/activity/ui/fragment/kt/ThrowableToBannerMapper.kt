/*
 * Turns any Throwable into a fresh, empty BannerBean, typed as BaseSocketBean, so a banner request
 * can fall back to a default object on error.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.example.yinleme.zhuanzhuandashi.bean.BannerBean
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

/**
 * 将 Throwable 映射为空的 BannerBean
 */
object ThrowableToBannerMapper : (Throwable) -> BaseSocketBean {
    fun toBannerBean(throwable: Throwable): BaseSocketBean {
        return BannerBean()
    }

    /**
     * invoke lets the object serve directly as a function value.
     */
    override fun invoke(throwable: Throwable): BaseSocketBean {
        return toBannerBean(throwable)
    }
}
