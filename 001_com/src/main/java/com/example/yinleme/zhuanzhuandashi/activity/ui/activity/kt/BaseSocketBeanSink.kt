/*
 * Accepts a BaseSocketBean and ignores it, for callers that need a success callback but no result.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

internal object BaseSocketBeanSink : Function1<BaseSocketBean,Unit> {

    fun consume(bean: BaseSocketBean?) {
    }
    override fun invoke(bean: BaseSocketBean){
        consume(bean)
    }
}
