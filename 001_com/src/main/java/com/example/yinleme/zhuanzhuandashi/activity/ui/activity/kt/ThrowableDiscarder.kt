/*
 * Takes a Throwable and drops it, serving as a no-op error callback.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

internal object ThrowableDiscarder : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable){
    }
}
