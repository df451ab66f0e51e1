/*
 * Turns any error into a new MyBean, setting code to 401 only when the throwable's text contains
 * "401".
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.MyBean

object ErrorToBeanMapper : (Throwable) -> MyBean {
    override fun invoke(throwable: Throwable): MyBean {
        val myBean = MyBean()
        if(throwable.toString().contains("401"))myBean.code=401
        return myBean
    }

}
