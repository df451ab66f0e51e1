/*
 * Accepts any Throwable and ignores it, as a do-nothing error callback.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

internal object ThrowableIgnorer : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable){
    }
}
