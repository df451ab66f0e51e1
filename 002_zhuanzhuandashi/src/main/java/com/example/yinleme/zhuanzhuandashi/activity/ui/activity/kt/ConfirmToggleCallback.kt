/*
 * On true, asks PiLiangActivity to update the folder's result record with "3" and routes that
 * outcome to onSaveRecordResult through ToggleCheckedCallback. On false, it calls
 * onSaveRecordResult(false) directly.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import kotlin.jvm.internal.Lambda

class ConfirmToggleCallback(private val activity: PiLiangActivity) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(confirmed: Any?): Any {
        onCheckConfirmed(confirmed as Boolean)
        return Unit
    }

    fun onCheckConfirmed(confirmed: Boolean) {
        if (confirmed) {
            activity.updateResultRecord("3", activity.folderKey) { ToggleCheckedCallback(activity).invoke(it) }
        } else {
            activity.onSaveRecordResult(false)
        }
    }
}
