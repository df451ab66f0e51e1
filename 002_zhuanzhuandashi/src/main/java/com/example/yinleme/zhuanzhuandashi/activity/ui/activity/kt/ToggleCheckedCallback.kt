/*
 * Adapts an untyped one-argument callback to PiLiangActivity.onSaveRecordResult by casting the
 * argument to Boolean and passing it on unchanged.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import kotlin.jvm.internal.Lambda

class ToggleCheckedCallback(private val activity: PiLiangActivity) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        handleChecked(p1 as Boolean)
        return Unit
    }

    fun handleChecked(z: Boolean) {
        activity.onSaveRecordResult(z)
    }
}
