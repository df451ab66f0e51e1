/*
 * Receives a BaseSocketBean and does nothing with it, acting as a no-op result callback.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

internal object BaseSocketBeanDiscarder : Function1<BaseSocketBean, Unit> {
    fun discard(bean: BaseSocketBean?) {
    }

    override fun invoke(bean: BaseSocketBean){
        discard(bean)
    }
}
