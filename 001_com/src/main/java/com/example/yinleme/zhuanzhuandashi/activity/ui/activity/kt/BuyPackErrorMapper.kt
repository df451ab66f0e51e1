/*
 * Turns any Throwable into a new, empty BuyPackBean and ignores the error itself, so a failed
 * request still yields a bean.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BuyPackBean

object BuyPackErrorMapper : (Throwable) -> BuyPackBean {

    override fun invoke(p1: Throwable): BuyPackBean {
        return emptyPack(p1)
    }

    private fun emptyPack(it: Throwable): BuyPackBean {
        return BuyPackBean()
    }
}
