/*
 * Takes a nullable BaseSocketBean and returns Unit, treating null and non-null input alike.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

internal object SocketBeanConsumer : (BaseSocketBean?) -> Unit {
    // The result is ignored.
    override fun invoke(it: BaseSocketBean?) {
    }
}
