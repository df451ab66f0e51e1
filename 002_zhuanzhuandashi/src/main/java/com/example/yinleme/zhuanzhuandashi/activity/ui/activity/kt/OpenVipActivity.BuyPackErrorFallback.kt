/*
 * Maps any Throwable to a new, empty BuyPackBean and ignores the error itself.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BuyPackBean

object BuyPackErrorFallback : (Throwable) -> BuyPackBean {
    override fun invoke(throwable: Throwable): BuyPackBean {
        val myBean = BuyPackBean()
        return myBean
    }
}
