/*
 * Adapts an untyped one-argument callback to PiLiangActivity.onSaveRecordResult by casting the
 * argument to Boolean and passing it on unchanged.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import kotlin.jvm.internal.Lambda

class ToggleCheckedCallback(private val activity: PiLiangActivity) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(success: Any?): Any {
        handleChecked(success as Boolean)
        return Unit
    }

    fun handleChecked(success: Boolean) {
        activity.onSaveRecordResult(success)
    }
}
