/*
 * Swallows any error passed to it. INSTANCE is the copy passed to doOnError.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

class ThrowableIgnorer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Errors are ignored.
    }

    companion object {
        val INSTANCE = ThrowableIgnorer()
    }
}
