/*
 * A Runnable that makes ImageToPdfActivity's list adapter redraw all its items when run.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import androidx.recyclerview.widget.RecyclerView

/**
 * 刷新图片列表的 adapter。
 */
class RefreshAdapterRunnable(
    private val activity: ImageToPdfActivity
) : Runnable {
    override fun run() {
        val adapter: RecyclerView.Adapter<*>? = activity.adapter
        // If the activity has no adapter yet, run does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
    }
}
