/*
 * When run, it refreshes the referenced OptionAdapter, or does nothing if the ref holds null.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import kotlin.jvm.internal.Ref

class FirstNotifyRunnable(private val ref: Ref.ObjectRef<OptionAdapter?>) : Runnable {
    override fun run() {
        ref.element?.notifyDataSetChanged()
    }
}
