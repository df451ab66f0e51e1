/*
 * When run, calls notifyDataSetChanged on the adapter it was given, so a full refresh can be
 * posted.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

class NotifyRunnable(private val adapter: PackageListAdapter) : Runnable {
    override fun run() {
        adapter.notifyDataSetChanged()

    }
}
