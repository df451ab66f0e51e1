/*
 * Posted by OpenVipPackageAdapter7's tap handler to call notifyDataSetChanged later, outside
 * layout.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

class NotifyRunnable7(private val adapter: OpenVipPackageAdapter7) : Runnable {
    override fun run() {
        adapter.notifyDataSetChanged()

    }
}
