/*
 * A no-op Throwable callback for places that require an error handler.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

object ThrowableIgnorer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Errors are deliberately ignored.
    }
}
