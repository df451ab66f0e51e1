/*
 * Posted by OpenVipPackageAdapter8's tap handler to call notifyDataSetChanged later, outside
 * layout.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

class NotifyRunnable8(private val adapter: OpenVipPackageAdapter8) : Runnable {
    override fun run() {
        adapter.notifyDataSetChanged()

    }
}
