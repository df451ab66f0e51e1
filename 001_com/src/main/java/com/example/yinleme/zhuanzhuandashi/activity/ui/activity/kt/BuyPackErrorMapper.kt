/*
 * Turns any Throwable into a new, empty BuyPackBean and ignores the error itself, so a failed
 * request still yields a bean.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BuyPackBean

object BuyPackErrorMapper : (Throwable) -> BuyPackBean {

    override fun invoke(throwable: Throwable): BuyPackBean {
        return emptyPack(throwable)
    }

    private fun emptyPack(throwable: Throwable): BuyPackBean {
        return BuyPackBean()
    }
}
