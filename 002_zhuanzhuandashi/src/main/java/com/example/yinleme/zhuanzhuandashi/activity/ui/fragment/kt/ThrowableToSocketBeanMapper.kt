/*
 * Maps any Throwable to a new default BaseSocketBean, discarding the error entirely.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object ThrowableToSocketBeanMapper : Function1<Throwable, BaseSocketBean> {
    override fun invoke(it: Throwable): BaseSocketBean {
        return BaseSocketBean()
    }
}
