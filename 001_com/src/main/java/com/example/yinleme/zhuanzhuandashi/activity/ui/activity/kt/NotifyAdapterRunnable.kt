/*
 * Refreshes the adapter held in ref when run; ref's element must then be a RecyclerView adapter.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.internal.Ref

class NotifyAdapterRunnable(private val ref: Ref.ObjectRef<*>) : Runnable {
    override fun run() {
        (ref.element as RecyclerView.Adapter<*>).notifyDataSetChanged()
    }
}
