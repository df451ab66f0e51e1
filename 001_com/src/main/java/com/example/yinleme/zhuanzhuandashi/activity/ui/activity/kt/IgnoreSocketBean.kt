/*
 * Accepts a BaseSocketBean result and does nothing with it, discarding it.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

object IgnoreSocketBean : (BaseSocketBean) -> Unit {
    override fun invoke(bean: BaseSocketBean) {}
}
