/*
 * When run, it calls notifyDataSetChanged on the OptionAdapter held by ref, skipping the call when
 * it is null.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import kotlin.jvm.internal.Ref

class SecondNotifyRunnable(private val ref: Ref.ObjectRef<OptionAdapter?>) : Runnable {
    override fun run() {
        ref.element?.notifyDataSetChanged()
    }
}
