/*
 * Acts as an error-to-result function: each Throwable becomes a fresh MyBean through toErrorBean,
 * so a failure can carry on down the normal bean path.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.MyBean

object ErrorBeanMapper : (Throwable) -> MyBean {
    override fun invoke(throwable: Throwable): MyBean {
        return toErrorBean(throwable)
    }

    // Maps an error to an empty bean, marking unauthorized (401) responses.
    fun toErrorBean(t: Throwable): MyBean {
        val bean = MyBean()
        if (t.toString().contains("401")) {
            bean.setCode(401)
        }
        return bean
    }
}
