/*
 * Maps a throwable to a fresh MyBean, setting code to 401 only when the throwable's toString text
 * contains "401".
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.MyBean

object ThrowableToMyBeanMapper {
    fun mapError(throwable: Throwable): MyBean {
        val myBean = MyBean()
        if (throwable.toString().contains("401")) {
            myBean.code = 401
        }
        return myBean
    }
}
